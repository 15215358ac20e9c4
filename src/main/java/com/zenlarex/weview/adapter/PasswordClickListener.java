/*
 * Opens ChangePasswordActivity from the settings fragment when the change-password row is tapped.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.activity.ChangePasswordActivity;

class PasswordClickListener implements View.OnClickListener {
    final AccountSettingAdapter.SettingViewHolder holder;
    final AccountSettingAdapter adapter;

    PasswordClickListener(AccountSettingAdapter.SettingViewHolder settingViewHolder, AccountSettingAdapter accountSettingAdapter) {
        holder = settingViewHolder;
        adapter = accountSettingAdapter;
    }

    public void onClick(View view) {
        // This uses the adapter's lastClickTime, which the avatar listeners also update, so a tap
        // within 500 ms of any accepted tap on the form does nothing.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime >= 500l) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();
            adapter.fragmentRef.get().startActivity(new Intent(adapter.fragmentRef.get().getActivity(), ChangePasswordActivity.class));
        }
    }
}
