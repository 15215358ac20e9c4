/*
 * Ends a failed profile load by lifting the touch block, stopping the refresh spinner and clearing
 * requesting so the next swipe can send a new request. No message is shown.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoErrorListener implements Response.ErrorListener {

    final SettingFragment settingsFragment;

    UserInfoErrorListener(SettingFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        settingsFragment.unblockTouches();
        settingsFragment.swipeRefresh.setRefreshing(false);
        settingsFragment.requesting = false;
    }
}
