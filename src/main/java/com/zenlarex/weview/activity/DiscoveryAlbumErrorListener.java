/*
 * Volley error callback for the works load that stops the refresh spinner and clears loading, so
 * scrolling or pulling can request again.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DiscoveryAlbumErrorListener implements Response.ErrorListener {

  final DiscoveryAlbumActivity activity;

  DiscoveryAlbumErrorListener(DiscoveryAlbumActivity activity) {
    this.activity = activity;
  }

  @Override public void onErrorResponse(VolleyError error) {
    activity.refreshLayout.setRefreshing(false);
    activity.loading = false;
  }
}
