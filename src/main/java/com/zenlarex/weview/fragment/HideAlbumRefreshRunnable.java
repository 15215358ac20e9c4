/*
 * Posted to the album list's refresh layout to stop its spinner when loadAlbums finds no network.
 */
package com.zenlarex.weview.fragment;

class HideAlbumRefreshRunnable implements Runnable{
    DiscoveryAlbumFragment fragment;

    HideAlbumRefreshRunnable(DiscoveryAlbumFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
