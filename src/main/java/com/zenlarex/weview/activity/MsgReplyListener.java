/*
 * Merges one page of message replies into the reply screen's shared list and paging state. A
 * lastId of 0 marks a first load, so the list is replaced; otherwise the page is appended. The
 * finally block runs even after a parse failure: it clears loading, stops the refresh spinner,
 * redraws the adapter and shows the empty view only when no replies are held.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.zenlarex.weview.entity.MsgReply;

import org.json.JSONArray;
import org.json.JSONObject;

class MsgReplyListener implements Response.Listener<String> {
    final MsgReplyActivity activity;

    MsgReplyListener(MsgReplyActivity activity) {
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
                    activity.replies.clear();
                }

                for (int i = 0; i < count; i++) {
                    MsgReply msgReply = new MsgReply();
                    msgReply.update(result.optJSONObject(i));
                    // The key is the index the reply is about to take, because replies.size() is
                    // read before the add. For example, with 20 replies held, the page's first
                    // item is keyed 20.
                    activity.selectedItems.put(activity.replies.size(), true);
                    if (i == count - 1) {
                        // The last item's id becomes the cursor for the next page. A page of 0
                        // items runs no loop, so both lastId and firstId stay unchanged.
                        activity.lastId = msgReply.getMsgID();
                    }
                    if (i==0) {
                        // Each non-empty page overwrites firstId, so it holds the first id of the
                        // latest page rather than of the whole list.
                        activity.firstId = msgReply.getMsgID();
                    }
                    activity.replies.add(msgReply);
                }
            }

            // A page shorter than 20 items ends paging. For example, a page of 7 sets hasMore to
            // false.
            if (count < 20) {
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

            if (activity.replies.isEmpty()) {
                activity.showEmptyView();
            } else {
                activity.hideEmptyView();
            }
        }
    }
}
