/*
 * Handles pull-to-refresh. It zeroes lastId and pageCount, so loadAlbums requests the first page,
 * cancelling any page in flight, and the response replaces the list.
 */
package com.zenlarex.weview.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class AlbumRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DiscoveryAlbumFragment fragment;
    AlbumRefreshListener(DiscoveryAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.lastId = 0;
        fragment.pageCount = 0;
        fragment.loadAlbums();
    }
}
