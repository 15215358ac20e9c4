/*
 * Adds one page of user search results to the activity's users list, then advances page and sets
 * hasMore. Loading is cleared and the adapter notified on every path, including failures.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.zenlarex.weview.entity.User;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchResponseListener implements Response.Listener<String> {

    final SearchActivity activity;

    SearchResponseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code", 1);
            // Parsed only when code is present and not 1. A missing code defaults to 1 and the
            // body is ignored.
            if (code != 1) {
                JSONArray dataArray = jsonObject.optJSONArray("result");
                // A missing result array throws here. It is logged, and finally still runs.
                int count = dataArray.length();
                if (count >= 0) {
                    // Page 0 marks a new query, so earlier users are cleared before adding.
                    if (activity.page == 0)
                        activity.users.clear();

                    User user;
                    for (int i = 0; i < count; i++) {
                        user = new User();
                        user.updateUser(dataArray.optJSONObject(i));
                        activity.users.add(user);
                    }

                    activity.page += 1;
                }

                // Fewer than 20 results stops further paging. A page of 8 sets hasMore false.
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
