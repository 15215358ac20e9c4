/*
 * Volley error callback for deleting an album from the discovery list: any failure shows the
 * delete_failed text in a long snackbar on the activity's recycler view.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

class DiscoveryAlbumDeleteErrorListener implements Response.ErrorListener {
    /**
     * Used only to reach the activity whose recycler view anchors the snackbar.
     */
    final DiscoveryAlbumAdapter adapter;

    DiscoveryAlbumDeleteErrorListener(DiscoveryAlbumAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Failures are reported. The row was already removed locally.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Snackbar.make(adapter.activityRef.get().recyclerView, R.string.delete_failed, Snackbar.LENGTH_LONG).show();
    }
}
