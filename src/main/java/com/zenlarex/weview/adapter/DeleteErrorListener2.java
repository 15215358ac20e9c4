package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteErrorListener2 implements Response.ErrorListener {
    final DiscoveryAlbumAdapter adapter;

    DeleteErrorListener2(DiscoveryAlbumAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Failures are ignored. The row was already removed locally.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
