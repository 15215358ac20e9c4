/*
 * Merges one page of system notifications into the activity, following the same scheme as
 * MsgReplyListener. A lastId of 0 clears the list first. Each item is parsed, marked selected and
 * appended, with the first item's id kept as firstId and the last item's as lastId. The finally
 * block resets loading, stops the spinner, redraws, and shows or hides the empty view depending on
 * whether any notifications remain.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.zenlarex.weview.entity.SystemNotification;

import org.json.JSONArray;
import org.json.JSONObject;

class SystemNotificationLoadListener implements Response.Listener<String> {
    final MsgSystemNotificationActivity activity;

    SystemNotificationLoadListener(MsgSystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject response = new JSONObject(s);
            JSONArray result = response.optJSONArray("result");
            int count = result.length();
            if (count >= 0) {
                if (activity.lastId == 0) {
                    activity.notifications.clear();
                }

                for (int i = 0; i < count; i++) {
                    SystemNotification notification = new SystemNotification();
                    notification.update(result.optJSONObject(i));
                    // selectedItems is keyed by the index the item is about to take, read before
                    // the add. For example, with 40 held, the page's first item is key 40.
                    activity.selectedItems.put(activity.notifications.size(), true);
                    if (i == count - 1) {
                        // The last item's id is the cursor for the next page; an empty page leaves
                        // it unchanged.
                        activity.lastId = notification.getID();
                    }
                    if (i==0) {
                        // Every non-empty page overwrites firstId, so it holds the first id of the
                        // latest page only.
                        activity.firstId = notification.getID();
                    }
                    activity.notifications.add(notification);
                }
            }

            // A page under 20 items ends paging, which stops the scroll listener from loading
            // more.
            if (count < 20) {
                activity.hasMore = false;
            } else {
                activity.hasMore = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.loading = false;
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.adapter.notifyDataSetChanged();

            if (activity.notifications.isEmpty()) {
                activity.showEmptyView();
            } else {
                activity.hideEmptyView();
            }
        }
    }
}
