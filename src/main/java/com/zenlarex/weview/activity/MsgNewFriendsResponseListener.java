/*
 * Reads a JSON page of NewFriend entries into activity.newFriends and updates the activity's
 * paging fields; the finally block clears loading, stops the spinner, redraws and toggles the
 * empty view whether or not parsing succeeded.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.zenlarex.weview.entity.NewFriend;

import org.json.JSONArray;
import org.json.JSONObject;

class MsgNewFriendsResponseListener implements Response.Listener<String> {
    final MsgNewFriendsActivity activity;

    MsgNewFriendsResponseListener(MsgNewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject json = new JSONObject(string);
            JSONArray jsonArray = json.optJSONArray("result");
            // If "result" is absent or not an array, jsonArray is null and length() throws; the
            // catch logs it and hasMore keeps its old value.
            int size = jsonArray.length();
            if (size >= 0) {
                // A lastId of 0 replaces the list, while a non-zero lastId appends, so an empty
                // page with lastId 0 leaves the list empty and the empty view shown.
                if (activity.lastId == 0) {
                    activity.newFriends.clear();
                }
                for (int i = 0; i < size; i++) {
                    NewFriend newFriend = new NewFriend();
                    newFriend.updateNewFriend(jsonArray.optJSONObject(i));
                    if (i == size - 1) {
                        activity.lastId = newFriend.getID();
                    }
                    // firstId follows the first entry of each page, appended pages included; IDs 9
                    // and 8 give a firstId of 9 and a lastId of 8.
                    if (i == 0) {
                        activity.firstId = newFriend.getID();
                    }
                    activity.newFriends.add(newFriend);
                }
            }
            // Fewer than 20 entries marks the end and stops the scroll listener from loading; 20
            // or more keep paging on.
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
            if (activity.newFriends.isEmpty()) {
                activity.showEmptyView();
            } else {
                activity.hideEmptyView();
            }
        }
    }
}
