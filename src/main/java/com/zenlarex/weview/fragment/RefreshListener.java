/*
 * Forwards a swipe-to-refresh on the settings screen to loadUserInfo, which ignores it while an
 * earlier load is still in flight.
 */
package com.zenlarex.weview.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SettingFragment settingsFragment;

    RefreshListener(SettingFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onRefresh() {
        settingsFragment.loadUserInfo();
    }
}
