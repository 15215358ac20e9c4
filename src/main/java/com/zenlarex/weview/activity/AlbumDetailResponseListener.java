/*
 * Receives Volley string responses for an AlbumDetailActivity. It does not read the body and
 * leaves the activity unchanged.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;

class AlbumDetailResponseListener implements Response.Listener<String> {

    final AlbumDetailActivity activity;

    AlbumDetailResponseListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {

    }
}
