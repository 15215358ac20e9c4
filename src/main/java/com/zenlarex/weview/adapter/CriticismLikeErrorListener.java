/*
 * Error callback for a criticism like sent through AlbumDetailAdapter; the VolleyError is
 * discarded without logging.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CriticismLikeErrorListener implements Response.ErrorListener {
    final AlbumDetailAdapter adapter;

    CriticismLikeErrorListener(AlbumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Request failures are dropped with no message and no state change.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
