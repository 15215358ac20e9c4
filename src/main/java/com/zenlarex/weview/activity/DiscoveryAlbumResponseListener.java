/*
 * Parses one works page for the discovery album screen. A non-empty categries array replaces the
 * category list. Each result entry becomes a Work sized for the screen width, and lastId keeps the
 * last one's ID. The finally block resets loading and the spinner and redraws the works list.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.zenlarex.weview.entity.Category;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.util.DisplayUtil;
import com.zenlarex.weview.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class DiscoveryAlbumResponseListener implements Response.Listener<String> {

  final DiscoveryAlbumActivity activity;

  DiscoveryAlbumResponseListener(DiscoveryAlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String response) {
    try {
      JSONObject responseJson = new JSONObject(response);
      // A missing or empty categries array leaves the current categories and their adapter
      // untouched.
      JSONArray categoriesJsonArray = responseJson.optJSONArray("categries");
      if (categoriesJsonArray != null) {
        if (categoriesJsonArray.length() > 0) {
          activity.categories.clear();
          for (int i = 0; i < categoriesJsonArray.length(); ++i) {
            JSONObject categoryJsonObject = categoriesJsonArray.optJSONObject(i);
            Category category = JsonUtil.parseCategory(categoryJsonObject);
            activity.categories.add(category);
          }
          Category category = new Category();
          category.setTag_name("全部分类");
          category.setID(-1);
          // The added entry with ID -1 and a fixed label goes to index 0, so it is the first
          // choice in the list.
          activity.categories.add(0, category);
          activity.categoryAdapter.notifyDataSetChanged();
        }
      }
      JSONArray works = responseJson.optJSONArray("result");
      int workCount = works.length();
      if (workCount >= 0) {
        // Only the first page of a refresh, with lastId and pageCount both 0, clears the list.
        if (activity.lastId == 0 && activity.pageCount == 0) {
          activity.works.clear();
        }
        int screenWidth = DisplayUtil.getScreenWidth(activity);
        for (int i = 0; i < workCount; ++i) {
          JSONObject object = works.optJSONObject(i);
          Work work = JsonUtil.parseWork(object, screenWidth);
          if (i == workCount - 1) {
            activity.lastId = work.getID();
          }
          activity.works.add(work);
        }
      }
      ++activity.pageCount;
      // Example: a page of 20 keeps hasMore true; a page of 12 sets it false and appends a Work
      // with work_type -1 if the list is non-empty.
      if (workCount < 20) {
        activity.hasMore = false;
        if (activity.works.size() > 0) {
          Work work = new Work();
          work.setWork_type(-1);
          activity.works.add(work);
        }
      } else {
        activity.hasMore = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      activity.loading = false;
      activity.refreshLayout.setRefreshing(false);
      activity.worksAdapter.notifyDataSetChanged();
    }
  }
}
