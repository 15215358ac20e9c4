/*
 * Starts the avatar upload only once the progress dialog built in SettingFragment.complete() is on
 * screen, so upload progress has a bar to fill.
 */
package com.zenlarex.weview.fragment;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {

    final SettingFragment settingsFragment;

    DialogShowListener(SettingFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        settingsFragment.uploadAvatar();
    }
}
