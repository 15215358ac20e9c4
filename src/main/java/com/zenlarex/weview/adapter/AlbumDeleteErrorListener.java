/*
 * Error callback for the album DELETE request that WorkListAdapter.deleteAlbum queues; it shows
 * the delete_failed string in a long Snackbar on the list fragment's root view.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

/**
 * A network failure is reported. The row removed earlier stays removed.
 */
class AlbumDeleteErrorListener implements Response.ErrorListener {
    final WorkListAdapter adapter;

    AlbumDeleteErrorListener(WorkListAdapter workListAdapter) {
        adapter = workListAdapter;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        Snackbar.make(adapter.fragmentRef.get().rootView, R.string.delete_failed, Snackbar.LENGTH_LONG).show();
    }
}
