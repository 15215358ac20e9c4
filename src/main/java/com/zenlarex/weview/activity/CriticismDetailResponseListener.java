/*
 * Handles the criticism detail fetch. Code 1, which is also the default, shows the empty view with
 * msg and sets result code 20. A result object updates the criticism, reports it through
 * returnResult and chains into loadComments. A missing result shows an error Snackbar.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.Response;
import com.zenlarex.weview.R;

import org.json.JSONObject;

class CriticismDetailResponseListener implements Response.Listener<String> {

  final CriticismDetailActivity activity;

  CriticismDetailResponseListener(CriticismDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onResponse(String response) {
    try {
      JSONObject responseJson = new JSONObject(response);
      int code = responseJson.optInt("code", 1);
      if (code == 1) {
        activity.emptyContainer.setVisibility(View.VISIBLE);
        activity.emptyText.setText(responseJson.optString("msg"));
        activity.recyclerView.setVisibility(View.GONE);
        // This path returns before any shared cleanup, so it stops the spinner itself.
        Intent respondIntent = activity.getIntent();
        activity.setResult(20, respondIntent);
        activity.refreshLayout.setRefreshing(false);
        activity.setTouchBlocked(false);
        return;
      }
      activity.emptyContainer.setVisibility(View.GONE);
      activity.recyclerView.setVisibility(View.VISIBLE);
      JSONObject work = responseJson.optJSONObject("result");
      if (work != null) {
        activity.criticism.updateCriticism(work);
        activity.returnResult();
        // loading is cleared just before loadComments starts the comment page; the spinner and
        // touch block stay on, and the comment listeners turn them off.
        activity.loading = false;
        activity.loadComments();
      } else {
        activity.loading = false;
        activity.refreshLayout.setRefreshing(false);
        activity.setTouchBlocked(false);
        Snackbar.make(activity.findViewById(android.R.id.content),
            activity.getString(R.string.get_criticism_detail_error) + responseJson.optString("msg"),
            Snackbar.LENGTH_LONG).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
      activity.loading = false;
      activity.refreshLayout.setRefreshing(false);
      activity.setTouchBlocked(false);
    }
  }
}
