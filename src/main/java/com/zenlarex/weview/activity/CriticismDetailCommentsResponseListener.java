/*
 * Appends one page of comments to the criticism detail list. Code 1, which is also the default,
 * swaps the list for the empty view and shows the server's msg. Otherwise each result entry
 * becomes a Comment, and a page shorter than 20 ends paging. The finally block resets loading, the
 * spinner and touch blocking.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.Response;
import com.zenlarex.weview.entity.Comment;

import org.json.JSONArray;
import org.json.JSONObject;

class CriticismDetailCommentsResponseListener implements Response.Listener<String> {

  final CriticismDetailActivity activity;

  CriticismDetailCommentsResponseListener(CriticismDetailActivity activity) {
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
        Snackbar.make(activity.findViewById(android.R.id.content), responseJson.optString("msg"),
            Snackbar.LENGTH_LONG).show();
        return;
      }
      activity.emptyContainer.setVisibility(View.GONE);
      activity.recyclerView.setVisibility(View.VISIBLE);
      JSONArray comments = responseJson.optJSONArray("result");
      if (comments != null) {
        int count = comments.length();
        if (count >= 0) {
          // lastId 0 marks a fresh load, as set by the refresh listener, so old comments are
          // dropped only then.
          if (activity.lastId == 0) {
            activity.comments.clear();
          }
          for (int i = 0; i < count; ++i) {
            final JSONObject object = comments.optJSONObject(i);
            final Comment comment = new Comment();
            comment.updateComment(object);
            // The flag is keyed by the index the comment is about to take, which is
            // comments.size() before the add.
            activity.commentFlags.put(activity.comments.size(), true);
            activity.comments.add(comment);

            if (i == count - 1) {
              activity.lastId = object.optInt("id");
            }
          }
        }
        // Example: a page of 20 keeps hasMore true; a page of 7 sets it false and, if the list is
        // non-empty, appends a Comment with comment_type -1.
        if (count < 20) {
          activity.hasMore = false;
          if (activity.comments.size() > 0) {
            Comment comment = new Comment();
            comment.setComment_type(-1);
            activity.commentFlags.put(activity.comments.size(), true);
            activity.comments.add(comment);
          }
        } else {
          activity.hasMore = true;
        }
        activity.refreshAdapter();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      activity.loading = false;
      activity.refreshLayout.setRefreshing(false);
      activity.setTouchBlocked(false);
    }
  }
}
