package com.zenlarex.weview.adapter;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.entity.Album;

/**
 * Error path for a like whose view was made unclickable first. It takes back the like the
 * animation counted and re-enables the view so the tap can be retried.
 */
class ClickableResetListener implements Response.ErrorListener {
    final DiscoveryAlbumAdapter owner;
    final Album album;
    final View view;

    ClickableResetListener(DiscoveryAlbumAdapter owner, Album album, View view) {
        this.owner = owner;
        this.album = album;
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LikeErrorListener.takeBackLike(album, view);
        view.setClickable(true);
    }
}
