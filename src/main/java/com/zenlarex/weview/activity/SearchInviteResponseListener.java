/*
 * Adds one page of invite search results to the activity's invites list, then advances page and
 * sets hasMore. Loading is cleared and the adapter refreshed on every path, including parse
 * failures.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.zenlarex.weview.entity.InviteCriticism;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchInviteResponseListener implements Response.Listener<String> {

    final SearchInviteActivity activity;

    SearchInviteResponseListener(SearchInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code", 1);
            // Parsed only when code is present and not 1. A missing code defaults to 1 and the
            // body is skipped.
            if (code != 1) {
                JSONArray dataArray = jsonObject.optJSONArray("result");
                // A missing result array throws here. The catch logs it, and finally still resets
                // loading.
                int count = dataArray.length();
                if (count >= 0) {
                    // Page 0 means a new search, so earlier invites are dropped first.
                    if (activity.page == 0)
                        activity.invites.clear();

                    InviteCriticism criticism;
                    for (int i = 0; i < count; i++) {
                        criticism = new InviteCriticism();
                        criticism.update(dataArray.optJSONObject(i));
                        activity.invites.add(criticism);
                    }

                    activity.page += 1;
                }

                // Fewer than 20 results ends paging. A page of 12 sets hasMore false.
                if (count < 20) {
                    activity.hasMore = false;
                } else {
                    activity.hasMore = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.loading = false;
            activity.adapter.notifyDataSetChanged();
        }
    }
}
