/*
 * Parses a JSON page into InviteCriticism objects in activity.inviteList and updates the
 * activity's paging fields; the finally block redraws the list and picks the empty or content view
 * however parsing ends.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.zenlarex.weview.entity.InviteCriticism;

import org.json.JSONArray;
import org.json.JSONObject;

class MsgInviteCriticismResponseListener implements Response.Listener<String> {
    final MsgInviteCriticismActivity activity;

    MsgInviteCriticismResponseListener(MsgInviteCriticismActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject json = new JSONObject(string);
            JSONArray jsonArray = json.optJSONArray("result");
            // A missing or non-array "result" makes optJSONArray return null, so length() throws
            // and the catch logs it.
            int size = jsonArray.length();
            if (size >= 0) {
                // A lastId of 0 replaces the list with this page; any other value appends to it.
                if (activity.lastId == 0) {
                    activity.inviteList.clear();
                }
                for (int i = 0; i < size; i++) {
                    InviteCriticism message = new InviteCriticism();
                    message.update(jsonArray.optJSONObject(i));
                    if (i == size - 1) {
                        activity.lastId = message.getID();
                    }
                    // firstId is overwritten by every page, appended ones too; for IDs 30, 29, 28
                    // this page sets lastId to 28 and firstId to 30.
                    if (i == 0) {
                        activity.firstId = message.getID();
                    }
                    activity.inviteList.add(message);
                }
            }
            // A page under 20 items counts as the last: 19 items set hasMore false, while 20 leave
            // it true.
            if (size < 20) {
                activity.hasMore = false;
            } else {
                activity.hasMore = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.loading = false;
            activity.swipeRefresh.setRefreshing(false);
            activity.adapter.notifyDataSetChanged();
            if (activity.inviteList.isEmpty()) {
                activity.showEmptyView();
            } else {
                activity.hideEmptyView();
            }
        }
    }
}
