package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SilentErrorListener implements Response.ErrorListener {
    final AlbumDetailAdapter holder;

    SilentErrorListener(AlbumDetailAdapter albumDetailAdapter) {
        holder = albumDetailAdapter;
    }

    /**
     * Request failures are dropped with no feedback and no state change.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
