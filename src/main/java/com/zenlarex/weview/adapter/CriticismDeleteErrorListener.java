/*
 * Error callback for deleting a criticism through AlbumDetailAdapter; the VolleyError is discarded
 * without logging.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors reported here have no visible effect.
 */
class CriticismDeleteErrorListener implements Response.ErrorListener {

    final AlbumDetailAdapter adapter;

    CriticismDeleteErrorListener(AlbumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
