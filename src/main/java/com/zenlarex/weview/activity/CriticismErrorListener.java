/*
 * Handles a failed criticism request for AlbumDetailActivity by clearing isLoading, stopping the
 * refresh spinner and unblocking touch; the list already shown stays unchanged.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CriticismErrorListener implements Response.ErrorListener {
    final AlbumDetailActivity activity;

    CriticismErrorListener(AlbumDetailActivity albumDetailActivity) {
        activity = albumDetailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.isLoading = false;
        activity.swipeRefresh.setRefreshing(false);
        activity.setTouchBlocked(false);
    }
}
