/*
 * Parses one page of the follow-list response into FollowListFragment's shared state, then updates
 * the spinner, the rows, the background and the empty placeholder. A response read while lastId is
 * 0 replaces the list; otherwise its entries are appended.
 */
package com.zenlarex.weview.fragment;

import android.view.View;

import com.android.volley.Response;
import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.User;

import org.json.JSONArray;
import org.json.JSONObject;

class FollowListResponseListener implements Response.Listener<String> {

    final FollowListFragment fragment;

    FollowListResponseListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            // optJSONArray returns null when result is missing or not an array. length() then
            // throws, the catch logs the exception, and the finally block still runs.
            JSONArray jsonArray = jsonObj.optJSONArray("result");
            int length = jsonArray.length();
            if (length >= 0) {
                if (fragment.lastId == 0) {
                    fragment.users.clear();
                }
                // Each entry carries its user under user and its cursor id under id; entries that
                // are not JSON objects are skipped.
                for (int i = 0; i < length; i++) {
                    User user = new User();
                    JSONObject jObj = jsonArray.optJSONObject(i);
                    if (jObj != null) {
                        user.updateUser(jObj.optJSONObject("user"));
                        // Every row of the follows list is one the user follows, so the flag is
                        // forced to true.
                        if (fragment.listType == 0) {
                            user.setIs_followed(true);
                        }
                        // Only the last index moves the cursor. If that entry is not an object,
                        // lastId keeps its previous value.
                        if (i == length - 1) {
                            fragment.lastId = jObj.optInt("id");
                        }
                        fragment.users.add(user);
                    }
                }
            }
            // A short page ends paging: 20 entries keep hasMore true, while 7 set it false.
            if (length < 20) {
                fragment.hasMore = false;
            } else {
                fragment.hasMore = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on parse failure alike, so loading is cleared and the spinner
            // stopped either way.
            fragment.loading = false;
            fragment.refreshLayout.setRefreshing(false);
            fragment.adapter.notifyDataSetChanged();
            // An empty list gets a transparent background and the placeholder; a filled list gets
            // the list colour and no placeholder.
            if (fragment.users.size() <= 0) {
                fragment.recyclerView.setBackgroundColor(fragment.recyclerView.getResources().getColor(R.color.transparent));
            } else {
                fragment.recyclerView.setBackgroundColor(fragment.recyclerView.getResources().getColor(R.color.main_fragment_background));
            }
            if (fragment.users.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
