/*
 * Applies a fetched profile by updating and persisting the app-wide user from the "info" object,
 * then refreshing the drawer menu.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.activity.DrawerActivity;

import org.json.JSONObject;

class UserInfoResponseListener implements Response.Listener<String> {

    final SettingFragment settingsFragment;

    UserInfoResponseListener(SettingFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject data = new JSONObject(response);
            // optJSONObject returns null when "info" is missing or is not an object.
            WeViewApplication.getInstance().user.updateUser(data.optJSONObject("info"));
            WeViewApplication.getInstance().saveUserInfo();
            ((DrawerActivity)settingsFragment.getActivity()).refreshMenu();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            settingsFragment.unblockTouches();
            settingsFragment.requesting = false;
            settingsFragment.swipeRefresh.setRefreshing(false);
            // Rebinds the settings list after the user data has been updated.
            settingsFragment.adapter.notifyDataSetChanged();
        }
    }
}
