/*
 * Exercises the album detail screen against the stub server. Each test makes a work owned by a new
 * user through the API, signs the app in as a reader or as the owner, opens the screen with open,
 * and drives it through clicks and menu items. later moves the looper clock forward, and waitFor
 * holds each check until the server's answers have reached the main thread. Like counts are read
 * back from the server as the owner sees them.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.util.RequestManager;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActivityTest extends AppTestCase {

    /**
     * One image with path, width 4 and height 3, sent as the "images" form value of each new work.
     */
    static final String IMAGES = "[{\"path\":\"a.jpg\",\"width\":4,\"height\":3}]";

    static JSONObject newWork(Actor owner) {
        // The "work" object of the response is what open turns into an Album.
        return owner.call("POST", "/works", "title", "山水", "content", "一幅画", "images", IMAGES).optJSONObject("work");
    }

    /** Opened as the lists open it: the album as JSON, its row, request 13. */
    static AlbumDetailActivity open(JSONObject work) {
        Album album = new Album();
        album.updateAlbum(work);
        Intent intent = new Intent(WeViewApplication.getInstance(), AlbumDetailActivity.class);
        intent.putExtra("album", new Gson().toJson(album));
        // Position 2 must come back in the result intent, which the like and delete tests check.
        intent.putExtra("position", 2);
        final AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until loading has ended, or until the activity has set result code 19, so
                // an open that ends that way does not run out the 10 s limit.
                return !activity.isLoading || shadowOf(activity).getResultCode() == 19;
            }
        });
        return activity;
    }

    /** Lets the clock run: click debounce windows and animations. */
    static void later() {
        // Advances the looper clock by one second, running whatever was posted with a delay inside
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    static int likeCount(Actor actor, String path) {
        // Reads like_count from the "result" object; 0 when it is absent.
        return actor.call("GET", path).optJSONObject("result").optInt("like_count");
    }

    @Test
    public void loadsHotAndPagedCriticismsAndLikesThem() throws Exception {
        final Actor owner = newUser("作者");
        final JSONObject work = newWork(owner);
        // 24 criticisms are posted and the first 3 are liked by the owner, which makes those 3 the
        // hot ones.
        for (int i = 0; i < 24; i++) {
            JSONObject criticism = owner.call("POST", "/works/article", "work_id", work.optString("id"), "content", "点评" + i).optJSONObject("work");
            if (i < 3) {
                owner.call("POST", "/work_likes/like_article", "article_id", criticism.optString("id"), "up", "1");
            }
        }
        // The reader is a different user from the owner.
        signIn("读者");
        final AlbumDetailActivity activity = open(work);
        // 3 hot criticisms in the album, a first page of 20 others, more to come.
        assertEquals(3, activity.album.getCriticisms().size());
        assertEquals(20, activity.criticisms.size());
        assertTrue(activity.hasMore);
        // Sections: title 0, work rows from 1, hot header 4, other header 8.
        assertEquals(4, activity.adapter.getItemViewType(4));
        assertEquals(6, activity.adapter.getItemViewType(8));
        assertEquals(7, activity.adapter.getItemViewType(9));
        assertEquals(1, activity.adapter.getSectionForPosition(3));
        assertEquals(4, activity.adapter.getSectionForPosition(7));
        assertEquals(8, activity.adapter.getSectionForPosition(9));

        // Pointing lastId at the 11th loaded item requests a page that overlaps the one already
        // loaded.
        activity.lastId = activity.criticisms.get(10).getID();
        activity.loadCriticisms();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.hasMore;
            }
        });
        // The overlapping page adds only the one missing criticism, then the end marker.
        assertEquals(22, activity.criticisms.size());
        // 24 minus 3 hot leaves 21 others: 20 were loaded, 1 is added, and the marker with
        // criticism type -1 sits at index 21.
        assertEquals(-1, activity.criticisms.get(21).getCriticism_type());

        // The clock runs first so the click falls outside any debounce window.
        later();
        activity.findViewById(R.id.zan_view).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The like must show both on the server and in the album on screen.
                return likeCount(owner, "/works/" + work.optInt("id")) == 1 && activity.album.getLike() == 1;
            }
        });
        // Liking sets result code 14 with the album as JSON and the position given by open.
        assertEquals(14, shadowOf(activity).getResultCode());
        Album returned = new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("album"), Album.class);
        assertEquals(1, returned.getLike());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("position", -1));

        // Position 9 is the first row after the other-criticisms header at 8, and it shows
        // criticisms.get(0).
        final int criticismId = activity.criticisms.get(0).getID();
        activity.recyclerView.scrollToPosition(9);
        later();
        // The scroll and later come first so that the row at position 9 is laid out; otherwise
        // findViewHolderForAdapterPosition would return null.
        activity.recyclerView.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.zan_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return likeCount(owner, "/works/articles/" + criticismId) == 1;
            }
        });
    }

    @Test
    public void writtenCriticismComesBackIntoTheList() throws Exception {
        JSONObject work = newWork(newUser("作者"));
        signIn("读者");
        AlbumDetailActivity activity = open(work);
        later();
        activity.findViewById(R.id.criticism_view).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The criticism view starts the create screen for a result with request code 10.
        assertEquals(10, started.requestCode);

        // The create screen is built from the very intent the album screen started.
        final CreateCriticismActivity create = Robolectric.buildActivity(CreateCriticismActivity.class, started.intent).setup().get();
        create.contentEdit.setText("笔墨很好");
        later();
        // Publishing is a menu item, so it is triggered directly.
        create.onOptionsItemSelected(new RoboMenuItem(R.id.action_publish));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return create.isFinishing();
            }
        });
        assertEquals(11, shadowOf(create).getResultCode());
        // Hands result code 11 and its intent back to the album screen, as the framework would on
        // return.
        shadowOf(activity).receiveResult(started.intent, 11, shadowOf(create).getResultIntent());
        // The new criticism goes first in the list and raises the album's count to 1. The screen
        // then sets result 14, as a like does.
        assertEquals("笔墨很好", activity.criticisms.get(0).getContent());
        assertEquals(1, activity.album.getCriticisms_count());
        assertEquals(14, shadowOf(activity).getResultCode());
    }

    @Test
    public void sharesToWechatAndRecordsIt() throws Exception {
        JSONObject work = newWork(newUser("作者"));
        signIn("读者");
        AlbumDetailActivity activity = open(work);
        final List<String> finished = new ArrayList<String>();
        // The listener is added before sharing so that the end of the request recording the share
        // is seen; URLs collect in the order the requests finish.
        RequestManager.getInstance(activity).getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            public void onRequestEvent(Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    finished.add(request.getUrl());
                }
            }
        });
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // The share menu opens the popup, and the delete button stays hidden because the reader
        // does not own the work.
        assertEquals(View.VISIBLE, activity.popWindowView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.delete_button).getVisibility());
        later();
        activity.findViewById(R.id.weixin_chat).performClick();
        later();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return finished.toString().contains("/works/share");
            }
        });
        // Once the share has been recorded, the popup is closed.
        assertEquals(View.GONE, activity.popWindowView.getVisibility());
    }

    @Test
    public void deletingMyWorkAsksAndReturns22() throws Exception {
        // signIn returns the user the app is signed in as, and that same user creates the work, so
        // the app user owns it.
        AlbumDetailActivity activity = open(newWork(signIn("作者")));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        later();
        // The owner sees the delete button in the share popup; it asks for confirmation with a
        // dialog first.
        activity.findViewById(R.id.delete_button).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming sets result 22 and finishes the screen at once, which is why these checks
        // follow the click without a wait.
        assertEquals(22, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSingleTopCriticismReplacesTheLastOnRefresh() throws Exception {
        JSONObject work = newWork(newUser("作者"));
        // The work gets a single top_article object besides its other fields.
        work.put("top_article", new JSONObject().put("id", 7).put("title", "热评"));
        Album album = new Album();
        album.updateAlbum(work);
        // The second call replays a refresh with the same data; the single top criticism must
        // leave one entry, not two.
        album.updateAlbum(work);
        assertEquals(1, album.getCriticisms().size());
    }
}
