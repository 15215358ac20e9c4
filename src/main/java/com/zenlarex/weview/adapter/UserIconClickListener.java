/*
 * Same avatar-pick flow as the change-icon row, bound to the avatar image itself. After the shared
 * 500 ms tap check, it starts an ACTION_PICK intent for any image type from the SettingFragment,
 * whose onActivityResult receives the pick with request code 9162.
 */
package com.zenlarex.weview.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.view.View;

class UserIconClickListener implements View.OnClickListener {
    final AccountSettingAdapter.SettingViewHolder holder;
    final AccountSettingAdapter adapter;

    UserIconClickListener(AccountSettingAdapter.SettingViewHolder settingViewHolder, AccountSettingAdapter accountSettingAdapter) {
        holder = settingViewHolder;
        adapter = accountSettingAdapter;
    }

    public void onClick(View view) {
        // Shares lastClickTime with the other settings listeners, so tapping the avatar right
        // after the change-icon row opens the picker only once.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime >= 500l) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
            try {
                adapter.fragmentRef.get().startActivityForResult(intent, 9162);
            } catch (ActivityNotFoundException e) {
                Snackbar.make(adapter.fragmentRef.get().rootView, "系统不支持", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
