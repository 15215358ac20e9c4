/*
 * Fills activity.likes with Like objects parsed from a JSON page and moves the activity's paging
 * fields; the finally block always resets loading, stops the spinner, redraws, and shows either
 * the empty view or the list.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.zenlarex.weview.entity.Like;

import org.json.JSONArray;
import org.json.JSONObject;

class MsgLikeResponseListener implements Response.Listener<String> {
    final MsgLikeActivity activity;

    MsgLikeResponseListener(MsgLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject json = new JSONObject(string);
            JSONArray jsonArray = json.optJSONArray("result");
            // A body without an array "result" leaves jsonArray null; length() then throws into
            // the catch, which skips the hasMore update.
            int size = jsonArray.length();
            if (size >= 0) {
                // A lastId of 0 starts the list over, and an empty page in that case ends with the
                // empty view; any other lastId adds the page after the existing likes.
                if (activity.lastId == 0) {
                    activity.likes.clear();
                }
                for (int i = 0; i < size; i++) {
                    Like like = new Like();
                    like.updateLike(jsonArray.optJSONObject(i));
                    // For IDs 12, 11, 10, lastId becomes 10 and firstId 12; every page, appended
                    // or not, overwrites firstId.
                    if (i == size - 1) {
                        activity.lastId = like.getID();
                    }
                    if (i == 0) {
                        activity.firstId = like.getID();
                    }
                    activity.likes.add(like);
                }
            }
            // Fewer than 20 items ends paging: 7 items set hasMore false, while 20 keep it true.
            if (size < 20) {
                activity.hasMore = false;
            } else {
                activity.hasMore = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.loading = false;
            activity.refreshLayout.setRefreshing(false);
            activity.adapter.notifyDataSetChanged();
            if (activity.likes.isEmpty()) {
                activity.showEmptyView();
            } else {
                activity.hideEmptyView();
            }
        }
    }
}
