/*
 * Volley error handler for submitting a new album. It dismisses the upload dialog when one exists
 * and shows the create-failed message in a long snackbar anchored on the view pager.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

class CreateAlbumSubmitErrorListener implements Response.ErrorListener {

    final CreateAlbumActivity activity;

    CreateAlbumSubmitErrorListener(CreateAlbumActivity activity){
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.uploadDialog != null)
            activity.uploadDialog.dismiss();
        Snackbar.make(activity.viewPager, R.string.create_work_failed, Snackbar.LENGTH_LONG).show();
    }
}
