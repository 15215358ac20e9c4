/*
 * Parses one page of criticism messages from the JSON result array into the activity's list,
 * tracking the first and last message IDs and whether more pages exist. The finally block always
 * resets the loading and refresh state and toggles the empty view.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.zenlarex.weview.entity.MsgComment;

import org.json.JSONArray;
import org.json.JSONObject;

class MsgCriticismListResponseListener implements Response.Listener<String> {
	final MsgCriticismActivity activity;

	MsgCriticismListResponseListener(MsgCriticismActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			JSONArray comments = json.optJSONArray("result");
			int len = comments.length();

			if (0 <= len) {
				if (activity.lastId == 0) {
					activity.comments.clear();
				}
				for (int i = 0; i < len; i++) {
					MsgComment comment = new MsgComment();
					comment.update(comments.optJSONObject(i));
					// The key is the index the new comment is about to take, because size is read
					// before the add.
					activity.selectedItems.put(activity.comments.size(), true);
					if (i == len - 1) {
						activity.lastId = comment.getMsgID();
					}
					if (i == 0) {
						activity.firstId = comment.getMsgID();
					}
					activity.comments.add(comment);
				}
			}
			// Fewer than 20 items marks the last page; for example, a page of 12 sets hasMore to
			// false, and the scroll listener stops loading.
			if (len < 20) {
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
			if (activity.comments.isEmpty()) {
				activity.showEmptyView();
			} else {
				activity.hideEmptyView();
			}
		}
	}
}
