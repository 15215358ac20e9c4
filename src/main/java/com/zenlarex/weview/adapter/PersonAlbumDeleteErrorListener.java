/*
 * Volley error callback for deleting an album from the person work list. It shows delete_failed in
 * a long snackbar anchored on the activity's content view.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

/**
 * Delete failures are reported; the row has already been removed.
 */
class PersonAlbumDeleteErrorListener implements Response.ErrorListener {

    /**
     * Only its activity reference is read, to find the snackbar's anchor.
     */
    final PersonWorkAdapter adapter;

    PersonAlbumDeleteErrorListener(PersonWorkAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Snackbar.make(adapter.activityRef.get().findViewById(android.R.id.content), R.string.delete_failed, Snackbar.LENGTH_LONG).show();
    }
}
