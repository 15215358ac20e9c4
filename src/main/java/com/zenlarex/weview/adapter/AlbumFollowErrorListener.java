/*
 * Error callback for a follow request sent through AlbumDetailAdapter; the VolleyError is
 * discarded without logging.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AlbumFollowErrorListener implements Response.ErrorListener {
    final AlbumDetailAdapter adapter;

    AlbumFollowErrorListener(AlbumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Request failures are dropped with no feedback and no state change.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
