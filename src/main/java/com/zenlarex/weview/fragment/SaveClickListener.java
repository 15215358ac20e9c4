/*
 * Handles the save button on the settings screen, debounced at 500 ms on the fragment's
 * lastClickTime. It saves only when the avatar changed; otherwise it just navigates away.
 */
package com.zenlarex.weview.fragment;

import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.activity.DrawerActivity;

class SaveClickListener implements View.OnClickListener {

    final SettingFragment settingsFragment;

    SaveClickListener(SettingFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - settingsFragment.lastClickTime >= 500L) {
            settingsFragment.lastClickTime = SystemClock.elapsedRealtime();
            // Focus is cleared from all three fields before complete() validates them.
            settingsFragment.identityEdit.clearFocus();
            settingsFragment.lastNameEdit.clearFocus();
            settingsFragment.firstNameEdit.clearFocus();
            // avatarChanged is a Boolean unboxed here, so onViewCreated must have set it. When it
            // is false, the app returns to menu item 0 and nothing is sent.
            if (!settingsFragment.avatarChanged) {
                ((DrawerActivity)settingsFragment.getActivity()).onMenuItemSelected(0);
            } else {
                settingsFragment.complete();
            }
        }
    }
}
