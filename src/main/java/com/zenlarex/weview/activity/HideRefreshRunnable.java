package com.zenlarex.weview.activity;

/**
 * When run, turns off the refresh indicator of the AlbumDetailActivity's swipeRefresh view.
 */
class HideRefreshRunnable implements Runnable {
    final AlbumDetailActivity activity;

    HideRefreshRunnable(AlbumDetailActivity albumDetailActivity) {
        activity = albumDetailActivity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(false);
    }
}
