/*
 * Volley error callback for the criticism fetch that clears loading, stops the refresh spinner and
 * unblocks touch so the user can retry.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CriticismDetailErrorListener implements Response.ErrorListener {

  final CriticismDetailActivity activity;

  CriticismDetailErrorListener(CriticismDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onErrorResponse(VolleyError error) {
    activity.loading = false;
    activity.refreshLayout.setRefreshing(false);
    activity.setTouchBlocked(false);
  }
}
