/*
 * Parses the featured-works response for DiscoverFragment. The "work" object of each "result"
 * entry is loaded into a new Work that goes into the fragment's works list. A malformed body or a
 * missing "result" array throws before the list is cleared, which keeps the earlier works.
 * Afterwards, a slider row is inserted at the top of the menu whenever works is non-empty.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class WorksResponseListener implements Response.Listener<String> {
    final DiscoverFragment fragment;

    WorksResponseListener(DiscoverFragment discoverFragment) {
        fragment = discoverFragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);

            // Logs the full response text under the fragment's pageName.
            LogUtil.error(fragment.pageName, response);


            JSONArray list = json.optJSONArray("result");
            int count = list.length();
            int i = 0;
            if (count >= 0) {
                fragment.works.clear();
                for (; i < count; i++) {
                    Work work = new Work();
                    work.update(list.optJSONObject(i).optJSONObject("work"));
                    fragment.works.add(work);

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fragment.works.size() > 0) {
                fragment.adapter.insertItem(fragment.new DiscoverMenuItem().setId(fragment.VIEW_TYPE_SLIDER), 0);

            }
        }

    }
}
