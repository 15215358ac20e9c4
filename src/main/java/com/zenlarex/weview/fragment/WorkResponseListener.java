/*
 * Parses a work-list page. Each entry of the result array becomes a Work built with the screen
 * width, and lastId moves to the last parsed work's ID for the next request. works is replaced
 * when lastId is 0 and appended to otherwise. A short page ends paging and adds a footer work of
 * type -1.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.util.DisplayUtil;
import com.zenlarex.weview.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class WorkResponseListener implements Response.Listener<String> {

    final WorkListFragment owner;

    WorkResponseListener(WorkListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject resultJSON = new JSONObject(response);
            JSONArray list = resultJSON.optJSONArray("result");
            int len = list.length();
            if (len >= 0) {
                // This check must read lastId before the loop below overwrites it. Otherwise a
                // first page would be appended to the old list instead of replacing it.
                if (owner.lastId == 0) {
                    owner.works.clear();
                }
                // Screen width is read once per page and passed to each parsed work.
                int imageSize = DisplayUtil.getScreenWidth(owner.getActivity());
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = list.optJSONObject(i);

                    Work work = JsonUtil.parseWork(jsonObject, imageSize);
                    // Only the final entry sets lastId. For example, works with IDs 830 down to
                    // 812 leave lastId at 812.
                    if (i == len - 1) {
                        owner.lastId = work.getID();
                    }
                    owner.works.add(work);
                }
            }

            // Fewer than 20 works stops paging. The type -1 footer is added only when works is
            // non-empty, so an empty feed shows no footer.
            if (len < 20) {
                owner.hasMore = false;
                if (owner.works.size() > 0) {
                    Work work = new Work();
                    work.setWork_type(-1); //type -1 is no more
                    owner.works.add(work);
                }
            } else {
                owner.hasMore = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.loading = false;
            owner.swipeRefresh.setRefreshing(false);
            owner.workAdapter.notifyDataSetChanged();

        }
    }
}
