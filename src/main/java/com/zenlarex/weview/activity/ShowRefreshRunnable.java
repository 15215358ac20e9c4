package com.zenlarex.weview.activity;

/**
 * When run, turns on the refresh indicator of the AlbumDetailActivity's swipeRefresh view;
 * HideRefreshRunnable turns it off.
 */
class ShowRefreshRunnable implements Runnable {
    final AlbumDetailActivity activity;

    ShowRefreshRunnable(AlbumDetailActivity albumDetailActivity) {
        activity = albumDetailActivity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(true);
    }
}
