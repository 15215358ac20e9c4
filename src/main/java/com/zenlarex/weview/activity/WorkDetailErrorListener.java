package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed work-detail request for AlbumDetailActivity by clearing isLoading, stopping the
 * refresh spinner and unblocking touch so the screen is usable again.
 */
class WorkDetailErrorListener implements Response.ErrorListener {
    final AlbumDetailActivity activity;

    WorkDetailErrorListener(AlbumDetailActivity albumDetailActivity) {
        activity = albumDetailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.isLoading = false;
        activity.swipeRefresh.setRefreshing(false);
        activity.setTouchBlocked(false);
    }
}
