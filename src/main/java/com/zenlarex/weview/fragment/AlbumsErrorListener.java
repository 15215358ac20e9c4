/*
 * Volley failure handler for an album page request. It stops the spinner and clears loading so
 * that a later refresh or scroll can retry, and it leaves the list and cursors unchanged.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AlbumsErrorListener implements Response.ErrorListener {
    final DiscoveryAlbumFragment fragment;

    AlbumsErrorListener(DiscoveryAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;
    }
}
