/*
 * Handles the server's reply to the profile PUT from submitProfile. On success it stores the
 * returned account, refreshes the drawer menu and returns to menu item 0; otherwise it shows the
 * server's message.
 */
package com.zenlarex.weview.fragment;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.DrawerActivity;

import org.json.JSONObject;

class SaveResponseListener implements Response.Listener<String> {

    final SettingFragment settingsFragment;

    SaveResponseListener(SettingFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject data = new JSONObject(response);
            // optString returns an empty string when "result" is absent, so a missing result takes
            // the failure branch. The comparison ignores case.
            if (data.optString("result").equalsIgnoreCase("ok")) {
                settingsFragment.saveAccount(data.optJSONObject("account"));
                ((DrawerActivity)settingsFragment.getActivity()).refreshMenu();
                ((DrawerActivity)settingsFragment.getActivity()).onMenuItemSelected(0);
            } else {
                // The "msg" text is appended to the localized failure prefix, and is empty when
                // absent.
                Snackbar.make(settingsFragment.fab, settingsFragment.getString(R.string.fragment_setting_save_failed) + data.optString("msg"), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(settingsFragment.fab, R.string.save_person_error, Snackbar.LENGTH_LONG).show();
        } finally {
            settingsFragment.unblockTouches();
            if (settingsFragment.progressDialog != null) {
                settingsFragment.progressDialog.dismiss();
            }
        }
    }
}
