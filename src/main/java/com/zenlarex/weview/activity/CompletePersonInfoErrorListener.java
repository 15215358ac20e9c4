/*
 * Volley error handler for saving the completed profile. It dismisses the activity's saving
 * dialog, if one exists, and shows the save-error message as a long snackbar.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

class CompletePersonInfoErrorListener implements Response.ErrorListener {
    final CompletePersonInfoActivity activity;

    CompletePersonInfoErrorListener(CompletePersonInfoActivity activity){
        this.activity =activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.savingDialog != null)
            activity.savingDialog.dismiss();
        Snackbar.make(activity.findViewById(android.R.id.content), R.string.save_person_error, Snackbar.LENGTH_LONG).show();
    }
}
