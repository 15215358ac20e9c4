/*
 * Parses a criticism-list response into AlbumDetailActivity's list. A failure code swaps the list
 * for the empty-state message. A success merges the page into the list, keeping lastId and hasMore
 * for paging. Whatever happens, the finally block clears loading state and unblocks touch.
 */
package com.zenlarex.weview.activity;

import android.view.View;

import com.android.volley.Response;
import com.zenlarex.weview.entity.Criticism;

import org.json.JSONArray;
import org.json.JSONObject;

class CriticismResponseListener implements Response.Listener<String> {
    final AlbumDetailActivity activity;

    CriticismResponseListener(AlbumDetailActivity albumDetailActivity) {
        activity = albumDetailActivity;
    }

    @Override
    public void onResponse(String s) {
        try {
            /*
             * 请求失败
             */
            JSONObject responseJson = new JSONObject(s);
            // A missing code counts as 1, so a reply without one is treated as failure and shows
            // msg.
            if (responseJson.optInt("code", 1) == 1) {
                activity.nullContainer.setVisibility(View.VISIBLE);
                activity.nullTextNotice.setText(responseJson.optString("msg"));
                activity.recyclerView.setVisibility(View.GONE);
            } else {
                // 显示正常部分
                activity.nullContainer.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);

                /*
                get arraylist
                 */
                JSONArray result = new JSONObject(s).optJSONArray("result");
                if (result != null) {
                    JSONObject criticismJson;
                    Criticism criticism;
                    int resultCount = result.length();
                    if (resultCount >= 0) {
                        // lastId 0 marks a first load, so the old list is cleared before this page
                        // is added; a later page appends.
                        if (activity.lastId == 0)
                            activity.criticisms.clear();
                    }
                    for (int i = 0; i < resultCount; i++) {
                        criticismJson = result.optJSONObject(i);
                        criticism = new Criticism();
                        criticism.updateCriticism(criticismJson);
                        // Skips criticisms the activity already holds, so overlapping pages do not
                        // duplicate entries.
                        if (!activity.containsCriticism(criticism)) {
                            activity.criticisms.add(criticism); //更新评论列表
                        }
                        // Taken from the page's last JSON item even when that item was skipped as
                        // a duplicate; a nonzero lastId keeps the next response from clearing the
                        // list.
                        if (i == resultCount - 1) //保存最后一个评论id
                            activity.lastId = criticismJson.optInt("id");
                    }

                    /*
                    判断是不是需要加载更多
                     */
                    if (resultCount < 20) {
                        activity.hasMore = false;
                        if (activity.criticisms.size() > 0) {
                            criticism = new Criticism();
                            criticism.setCriticism_type(-1);
                            activity.criticisms.add(criticism);
                        }
                    } else
                        activity.hasMore = true;

                    /*
                    通知adapter更新UI
                     */
                    activity.refreshAdapter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, parse exceptions included, so the activity never stays stuck
            // loading or blocked.
            activity.isLoading = false;
            activity.swipeRefresh.setRefreshing(false);
            activity.setTouchBlocked(false);

        }
    }
}
