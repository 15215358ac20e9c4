/*
 * Adds one page of suggested friends to the activity's list and advances page. When the page is
 * short, it sets hasMore false and appends a marker entry. requesting, the spinner and the adapter
 * are reset on every path.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.zenlarex.weview.entity.SuggestedFriend;

import org.json.JSONArray;
import org.json.JSONObject;

class SuggestedFriendResponseListener implements Response.Listener<String> {

    final SuggestedFriendActivity activity;

    SuggestedFriendResponseListener(SuggestedFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // No status code is checked. A missing result array throws, is logged, and finally
            // still resets the flags.
            JSONArray dataArray = jsonObject.optJSONArray("result");
            int count = dataArray.length();
            if (count >= 0) {

                // Page 0 comes from a refresh or the first load, so existing entries are dropped
                // first.
                if (activity.page == 0)
                    activity.friends.clear();

                SuggestedFriend friend;
                for (int i = 0; i < count; i++) {
                    friend = new SuggestedFriend();
                    friend.update(dataArray.optJSONObject(i));
                    activity.friends.add(friend);
                }

                activity.page += 1;
            }

            // Example: page 0 returning 7 friends leaves 8 entries (7 plus the marker), page 1 and
            // hasMore false.
            if (count < 20) {
                activity.hasMore = false;
                // The marker is added only to a non-empty list, so an empty result stays empty.
                if (activity.friends.size() > 0) {
                    // end-of-list marker item
                    SuggestedFriend friend = new SuggestedFriend();
                    friend.setUserType(-1);
                    activity.friends.add(friend);
                }
            } else {
                activity.hasMore = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // These run after any parse failure too, so the next scroll or pull is not blocked.
            activity.requesting = false;
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
