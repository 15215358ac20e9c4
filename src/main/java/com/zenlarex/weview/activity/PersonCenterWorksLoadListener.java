/*
 * Merges one page of works into the person-center screen. On a first page, marked by lastId 0, it
 * also updates the shown user from the reply, saves that user to the intent, refreshes the
 * application's current user when isSelf is set, and rebuilds the lists. Each work is appended to
 * works, and its album's photos are added only once per album, tracked through albumIds. A short
 * page ends paging and appends a placeholder row, and the finally block clears loading, stops the
 * spinner and redraws even after a parse failure.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Photo;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.util.DisplayUtil;
import com.zenlarex.weview.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PersonCenterWorksLoadListener implements Response.Listener<String> {
    final PersonCenterActivity activity;

    PersonCenterWorksLoadListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject response = new JSONObject(s);
            JSONArray result = response.optJSONArray("result");
            int count = result.length();

            // only load user info at the first request
            if (activity.lastId == 0) {
                activity.user.updateUser(response.optJSONObject("user"));
                activity.saveUserToIntent();
                if (activity.isSelf) {
                    WeViewApplication.getInstance().refreshCurrentUser();
                }
                activity.updateViews();
            }

            if (count >= 0) {
                if (activity.lastId == 0) {
                    activity.works.clear();
                    activity.photos.clear();
                    activity.albumIds.clear();
                }

                // The screen width is read once per page and passed to parseWork for every item.
                int screenWidth = DisplayUtil.getScreenWidth(activity);
                for (int i = 0; i < count; i++) {
                    Work work = JsonUtil.parseWork(result.optJSONObject(i), screenWidth);

                    if (i == count - 1) {
                        // The last work's id becomes the cursor for the next page request.
                        activity.lastId = work.getID();
                    }

                    // about to add to the work list
                    activity.works.add(work);
                    final Album album = work.getAlbum();
                    // Works that share an album still each get a row, but the album's photos are
                    // added only for the first of them. For example, two works on album 5 add its
                    // photos once.
                    if (activity.hasAlbum(album)) {
                        continue;
                    }
                    final List<Photo> photos = album.getPhotos();
                    final int totalPhotos = photos.size();
                    for (int j = 0; j < totalPhotos; j++) {
                        final Photo photo = photos.get(j);
                        activity.photos.add(photo);
                    }
                    // albumIds collects the ids of albums whose photos were added and is cleared
                    // only on a first page.
                    activity.albumIds.add(album.getID());
                }
            }

            // A page under 20 items ends paging and appends a placeholder Work with work_type -1
            // whose category holds a message. The message is an end-of-list note when works exist.
            // Otherwise it is an empty-profile note worded by whether the shown user's ID equals
            // the logged-in user's.
            if (count < 20) {
                activity.hasMore = false;
                // works.size() counts every page held, so an empty final page after earlier pages
                // still gets the end-of-list note.
                if (activity.works.size() > 0) {
                    Work work = new Work();
                    work.setWork_type(-1);
                    work.setCategory("没有更多了");
                    activity.works.add(work);
                } else {
                    Work work = new Work();
                    work.setWork_type(-1);
                    if (WeViewApplication.getInstance().user.getID() == activity.user.getID())
                    {
                        work.setCategory("您还没有发表作品/评论");
                    }
                    else
                    {
                        work.setCategory("Ta还没有发表作品/评论");
                    }
                    activity.works.add(work);
                }
            } else {
                activity.hasMore = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.loading = false;
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.adapter.notifyDataSetChanged();
            // The header picture is refreshed after every reply, because a first page may have
            // changed the user shown in the header.
            activity.headerPicture.refresh();
        }
    }
}
