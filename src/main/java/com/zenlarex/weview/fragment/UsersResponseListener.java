/*
 * Handles a user page response by parsing the "result" array into DiscoveryUser items, replacing
 * the list on the first page and appending otherwise. It then advances pageCount and sets hasMore.
 * The finally block always clears loading, stops the spinner and refreshes the adapter, and a
 * missing "result" array makes length() throw, which is logged through logError.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.entity.DiscoveryUser;

import org.json.JSONArray;
import org.json.JSONObject;

class UsersResponseListener implements Response.Listener<String> {

    final DiscoveryUsersFragment fragment;

    UsersResponseListener(DiscoveryUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject valueObj = new JSONObject(response);
            JSONArray usersArr = valueObj.optJSONArray("result");
            int length = usersArr.length();
            if (length >= 0) {
                // pageCount still holds the requested page at this point, so 0 means the response
                // answers a first-page load.
                if (fragment.pageCount == 0) {
                    fragment.users.clear();
                }
                for (int i = 0; i < length; i++) {
                    JSONObject userObj = usersArr.optJSONObject(i);
                    DiscoveryUser user = new DiscoveryUser();
                    user.update(userObj);
                    // Each user records whether the app had a session at the moment the page was
                    // parsed.
                    user.setIsLogin(WeViewApplication.getInstance().hasSession());
                    fragment.users.add(user);
                }
                fragment.pageCount = fragment.pageCount + 1;
            }
            // With pageSize 10, a page of 7 users ends paging and appends a placeholder with user
            // type -1, while exactly 10 users keep hasMore true. An empty first page adds no
            // placeholder, because the list is empty.
            if (length < fragment.pageSize) {
                fragment.hasMore = false;
                if (fragment.users.size() > 0) {
                    DiscoveryUser user = new DiscoveryUser();
                    user.setUserType(-1);
                    fragment.users.add(user);
                }
            } else {
                fragment.hasMore = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.logError(e);
        } finally {
            fragment.loading = false;
            fragment.refreshLayout.setRefreshing(false);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
