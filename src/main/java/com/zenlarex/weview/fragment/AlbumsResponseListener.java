/*
 * Handles an album page response. It parses each "result" entry with JsonUtil.parseWork at screen
 * width, replacing the list when both cursors are 0 and appending otherwise, then advances the
 * cursors and sets hasMore. The finally block clears loading, stops the spinner and notifies the
 * adapter even when parsing throws, for example when "result" is missing and length() fails.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.util.DisplayUtil;
import com.zenlarex.weview.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class AlbumsResponseListener implements Response.Listener<String> {
    final DiscoveryAlbumFragment fragment;

    AlbumsResponseListener(DiscoveryAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject valueObj = new JSONObject(response);
            JSONArray workArr = valueObj.optJSONArray("result");
            int length = workArr.length();
            if (length >= 0) {
                if (fragment.lastId == 0 && fragment.pageCount == 0) {
                    fragment.albums.clear();
                }
                int imgWidth = DisplayUtil.getScreenWidth(fragment.getActivity());
                for (int i = 0; i < length; i++) {
                    JSONObject albumObj = workArr.optJSONObject(i);
                    Work work = JsonUtil.parseWork(albumObj, imgWidth);

                    // lastId becomes the ID of the page's last work and is sent as last_id with
                    // the next request.
                    if (i == length - 1) {
                        fragment.lastId = work.getID();
                    }
                    fragment.albums.add(work);
                }
            }
            fragment.pageCount = fragment.pageCount + 1;
            // A page shorter than 20 ends paging and appends a placeholder Work of type -1 if the
            // list has items. For example, 12 results end paging, while exactly 20 keep hasMore
            // true.
            if (length < 20) {
                fragment.hasMore = false;
                if (fragment.albums.size() > 0) {
                    Work work = new Work();
                    work.setWork_type(-1);
                    fragment.albums.add(work);
                }
            } else {
                fragment.hasMore = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fragment.loading = false;
            fragment.refreshLayout.setRefreshing(false);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
