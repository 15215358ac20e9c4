package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class QuietErrorListener implements Response.ErrorListener {
    final AlbumDetailAdapter holder;

    QuietErrorListener(AlbumDetailAdapter albumDetailAdapter) {
        holder = albumDetailAdapter;
    }

    /**
     * Request failures are dropped with no message and no state change.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
