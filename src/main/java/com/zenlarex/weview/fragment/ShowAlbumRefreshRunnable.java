/*
 * Posted by reloadAlbums so that the album list's refresh spinner starts from the layout's message
 * queue.
 */
package com.zenlarex.weview.fragment;

class ShowAlbumRefreshRunnable implements Runnable{
    final DiscoveryAlbumFragment fragment;

    ShowAlbumRefreshRunnable(DiscoveryAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
