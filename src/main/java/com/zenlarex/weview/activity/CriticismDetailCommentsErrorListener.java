/*
 * Volley error callback for the comment page load that clears loading, stops the refresh spinner
 * and unblocks touch, so a later scroll or pull can retry.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CriticismDetailCommentsErrorListener implements Response.ErrorListener {

  final CriticismDetailActivity activity;

  CriticismDetailCommentsErrorListener(CriticismDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onErrorResponse(VolleyError error) {
    activity.loading = false;
    activity.refreshLayout.setRefreshing(false);
    activity.setTouchBlocked(false);
  }
}
