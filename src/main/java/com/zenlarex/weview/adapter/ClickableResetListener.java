package com.zenlarex.weview.adapter;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error path for a request whose view was made unclickable first. It re-enables the view so the
 * tap can be retried.
 */
class ClickableResetListener implements Response.ErrorListener {
    final DiscoveryAlbumAdapter owner;
    final View view;

    ClickableResetListener(DiscoveryAlbumAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        view.setClickable(true);
    }
}
