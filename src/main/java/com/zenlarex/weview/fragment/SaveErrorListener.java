package com.zenlarex.weview.fragment;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

/**
 * Undoes the save's UI state after a Volley error: it lifts the touch block set in complete(),
 * dismisses the progress dialog if one exists, and shows a save-error Snackbar on the fab.
 */
class SaveErrorListener implements Response.ErrorListener {

    final SettingFragment settingsFragment;

    SaveErrorListener(SettingFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        settingsFragment.unblockTouches();
        if (settingsFragment.progressDialog != null) {
            settingsFragment.progressDialog.dismiss();
        }

        Snackbar.make(settingsFragment.fab, R.string.save_person_error, Snackbar.LENGTH_LONG).show();
    }
}
