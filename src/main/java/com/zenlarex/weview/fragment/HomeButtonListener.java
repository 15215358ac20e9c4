/*
 * Handles taps on the Discover screen's floating button by asking the host DrawerActivity to
 * select menu item 0. Taps within 500 ms of the fragment's last accepted click are dropped.
 */
package com.zenlarex.weview.fragment;

import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.activity.DrawerActivity;

class HomeButtonListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    HomeButtonListener(DiscoverFragment discoverFragment) {
        fragment = discoverFragment;
    }

    @Override
    public void onClick(View view) {
        // Ignore repeated taps within 500 ms
        if(SystemClock.elapsedRealtime() - fragment.lastClickTime < 500)
            return;
        fragment.lastClickTime = SystemClock.elapsedRealtime();
        ((DrawerActivity)fragment.getActivity()).onMenuItemSelected(0);
    }
}
