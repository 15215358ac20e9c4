/*
 * Handles the work-detail response for AlbumDetailActivity. A failure code shows the server
 * message in the empty-state view, slides the footer out and sets result code 19. A success with a
 * result updates the album, title and menu, then moves on to loading criticisms. The other
 * outcomes reset the spinner and unblock touch right here.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.Response;
import com.zenlarex.weview.R;

import org.json.JSONObject;

class WorkDetailResponseListener implements Response.Listener<String> {
    final AlbumDetailActivity activity;

    WorkDetailResponseListener(AlbumDetailActivity albumDetailActivity) {
        activity = albumDetailActivity;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject workDetailJson = new JSONObject(s);
            // 请求失败
            if (workDetailJson.optInt("code", 1) == 1) {
                activity.nullContainer.setVisibility(View.VISIBLE);
                activity.nullTextNotice.setText(workDetailJson.optString("msg"));
                activity.recyclerView.setVisibility(View.GONE);
                activity.slideOut(activity.workDetailFooter);
                Intent intent = activity.getIntent();
                // Result code 19 goes back with the activity's own intent, for the caller to read
                // once this activity finishes.
                activity.setResult(19, intent);
                activity.swipeRefresh.setRefreshing(false);
                activity.setTouchBlocked(false);
            } else {
                // 显示正常部分
                activity.nullContainer.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);

                JSONObject workJson = workDetailJson.optJSONObject("result");
                if (workJson != null) {
                    activity.album.updateAlbum(workJson);  //更新album信息
                    activity.returnResult();    //设置returnResult
                    // work_type 2 picks the article-detail title; any other value gets the
                    // work-detail title.
                    activity.toolbar.setTitle(activity.album.getWork_type() == 2 ? "评论文章详情" : "作品详情");
                    // Rebuilds the options menu, so its items can reflect the album just updated.
                    activity.invalidateOptionsMenu();
                    // isLoading is cleared before loadCriticisms is called, while the spinner and
                    // touch block are left on here.
                    activity.isLoading = false;
                    /*
                    get arraylist
                     */
                    activity.loadCriticisms();
                } else {
                    // A success code with no result object: loading state is reset and a snackbar
                    // shows the error string followed by the server msg.
                    activity.isLoading = false;
                    activity.swipeRefresh.setRefreshing(false);
                    activity.setTouchBlocked(false);
                    Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.get_work_detail_error) + workDetailJson.optString("msg"), Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Parse or UI errors land here and reset loading state, so the screen is not left
            // blocked.
            e.printStackTrace();
            activity.isLoading = false;
            activity.swipeRefresh.setRefreshing(false);
            activity.setTouchBlocked(false);
        }
    }
}
