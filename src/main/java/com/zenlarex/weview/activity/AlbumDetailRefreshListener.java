/*
 * Swipe-refresh handler that zeroes the album screen's lastId before calling loadAlbum, so the
 * reload runs with the reset value.
 */
package com.zenlarex.weview.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class AlbumDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AlbumDetailActivity activity;
    AlbumDetailRefreshListener(AlbumDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.lastId = 0;
        activity.loadAlbum();
    }
}
