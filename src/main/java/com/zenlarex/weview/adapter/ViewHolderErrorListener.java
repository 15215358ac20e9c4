package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors reported here have no visible effect.
 */
class ViewHolderErrorListener implements Response.ErrorListener {

    final AlbumDetailAdapter holder;

    ViewHolderErrorListener(AlbumDetailAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
