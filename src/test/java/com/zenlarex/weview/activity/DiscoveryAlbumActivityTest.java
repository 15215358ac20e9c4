/*
 * Tests cover the discovery screens: the works list filtered by category and sort order, likes on
 * works, the artists list with its follow button, likes refused after a work is removed, a failed
 * delete reported from a detail result, pulling to refresh while a further page loads, and the
 * artists fragment's single instance. loaded() is the readiness check the works tests share, and
 * rowOf finds and scrolls to one work's row before reading its views. pullWhileTheNextPageLoads
 * records the first rows with firstRows, scrolls to the end, pulls at once and expects the same
 * rows once refreshing stops.
 */
package com.zenlarex.weview.activity;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.DiscoveryUser;
import com.zenlarex.weview.fragment.DiscoveryAlbumFragment;
import com.zenlarex.weview.fragment.DiscoveryUsersFragment;
import com.zenlarex.weview.entity.Work;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;

import java.net.CookieHandler;
import java.util.concurrent.Callable;

import static com.zenlarex.weview.activity.AlbumDetailActivityTest.IMAGES;
import static com.zenlarex.weview.activity.AlbumDetailActivityTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryAlbumActivityTest extends AppTestCase {

    /**
     * Needs both conditions: loading goes false even when nothing came back, and an empty list
     * never satisfies this, so waitFor keeps polling.
     */
    static Callable<Boolean> loaded(final DiscoveryAlbumActivity activity) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return !activity.loading && !activity.works.isEmpty();
            }
        };
    }

    @Test
    public void filtersByCategoryAndOrderAndLikesAWork() {
        Actor painter = newUser("摄影师");
        // One work in category 8 and one in category 1; filtering by 8 must show the "摄影" label
        // and put the first one on top.
        final JSONObject photo = painter.call("POST", "/works", "title", "街景", "content", "c", "category_id", "8", "images", IMAGES).optJSONObject("work");
        painter.call("POST", "/works", "title", "静物", "content", "c", "category_id", "1", "images", IMAGES);
        signIn("看作品");
        DiscoveryAlbumActivity activity = Robolectric.buildActivity(DiscoveryAlbumActivity.class).setup().get();
        waitFor(loaded(activity));

        activity.categoryText.performClick();
        // findPositionById turns category id 8 into its row in the popup before the click.
        activity.categoryPopup.performItemClick(activity.categoryAdapter.findPositionById(8));
        assertEquals("摄影", activity.categoryText.getText().toString());
        waitFor(loaded(activity));
        assertEquals("街景", activity.works.get(0).getAlbum().getTitle());
        for (Work work : activity.works) {
            // Entries whose type is -1 are exempt, and no album is read from them.
            assertTrue(work.getWork_type() == -1 || "摄影".equals(work.getAlbum().getCategory_name()));
        }

        activity.sortText.performClick();
        activity.sortPopup.performItemClick(1);
        assertEquals("最热", activity.sortText.getText().toString());
        waitFor(loaded(activity));
        later();
        // Row 0 under the second sort order is expected to be the photo, whose server-side like
        // count must reach 1.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zan_view).performClick();
        final Actor viewer = painter;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return viewer.call("GET", "/works/" + photo.optInt("id")).optJSONObject("result").optInt("like_count") == 1;
            }
        });
    }

    @Test
    public void discoveredArtistsShowTheirWorksAndCanBeFollowed() {
        Actor artist = newUser("艺术家");
        artist.call("POST", "/works", "title", "远山", "content", "c", "images", IMAGES);
        for (int i = 0; i < 3; i++) {
            // Three new users follow the artist, one follow each.
            newUser("观众").call("POST", "/follows", "owner_id", "" + artist.id());
        }
        final Actor me = signIn("寻找艺术家");
        DiscoveryUsersActivity activity = Robolectric.buildActivity(DiscoveryUsersActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.simpleList);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        View row = null;
        // Scrolls each row into view before reading it, since rows that are not bound have no view
        // holder; matches on the artist's full_name from the account.
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            later();
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (artist.account.optString("full_name").equals(((TextView) item.findViewById(R.id.user_name)).getText().toString())) {
                row = item;
            }
        }
        // the artist's work in the strip below the name
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.list)).getAdapter().getItemCount());
        row.findViewById(R.id.follow_button).performClick();
        // Waits through the helper from SuggestedFriendActivityTest until the server shows one
        // follow for this user.
        waitFor(SuggestedFriendActivityTest.follows(me, 1));
    }

    /** Waits for the list, then the row of the work with this id. */
    static View rowOf(final DiscoveryAlbumActivity activity, int id) {
        // Only rows already loaded are searched; entries of type -1 are skipped before getAlbum is
        // read, and a missing work throws AssertionError.
        waitFor(loaded(activity));
        later();
        for (int i = 0; i < activity.works.size(); i++) {
            if (activity.works.get(i).getWork_type() != -1 && activity.works.get(i).getAlbum().getID() == id) {
                activity.recyclerView.scrollToPosition(i);
                later();
                return activity.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no work " + id);
    }

    @Test
    public void aLikeTheServerRefusesIsTakenBack() {
        Actor painter = newUser("摄影师");
        int id = painter.call("POST", "/works", "title", "夜市", "content", "c", "images", IMAGES).optJSONObject("work").optInt("id");
        signIn("看作品");
        final DiscoveryAlbumActivity activity = Robolectric.buildActivity(DiscoveryAlbumActivity.class).setup().get();
        final View like = rowOf(activity, id).findViewById(R.id.zan_view);
        // the painter takes the work down before the like arrives
        painter.call("DELETE", "/works/" + id);
        // each tap is refused and taken back, so the count never creeps up
        for (int tap = 0; tap < 2; tap++) {
            // Each tap waits until the button is clickable again, then the count must read 0 once
            // more.
            like.performClick();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return like.isClickable();
                }
            });
            later();
            assertEquals("0", ((TextView) like.findViewById(R.id.zan_text)).getText().toString());
        }
    }

    @Test
    public void aDeleteTheServerFailsIsTold() {
        int id = signIn("删作品").call("POST", "/works", "title", "雪景", "content", "c", "images", IMAGES).optJSONObject("work").optInt("id");
        DiscoveryAlbumActivity activity = Robolectric.buildActivity(DiscoveryAlbumActivity.class).setup().get();
        // Opening the card starts the detail screen for a result, which the test answers itself
        // below.
        rowOf(activity, id).findViewById(R.id.card_view).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        // the session has run out when the detail screen asks for the delete
        CookieHandler.setDefault(null);
        // Hands back result 22 with the request intent as its data, so the list reads back the
        // extras it sent.
        shadowOf(activity).receiveResult(detail.intent, 22, detail.intent);
        assertEquals("删除失败", SignInTest.snackbar(activity));
    }

    @Test
    public void anArtistWithoutAWorksArrayStillUpdates() throws Exception {
        // An artist with no works key still takes the other fields and leaves an empty works list.
        DiscoveryUser user = new DiscoveryUser();
        user.update(new JSONObject().put("id", 5).put("full_name", "无作品").put("followers_count", 2));
        assertEquals(2, user.getFollowersCount());
        assertTrue(user.getWorksList().isEmpty());
    }

    /** Scrolls to the end of the first page and pulls before the next page is in: the first page shows again. */
    static void pullWhileTheNextPageLoads(final RecyclerView list, final SwipeRefreshLayout layout, int id, int rows) throws Exception {
        Callable<Boolean> loaded = new Callable<Boolean>() {
            public Boolean call() {
                // Ready once the pull has ended and the list has rows.
                return !layout.isRefreshing() && list.getAdapter().getItemCount() > 0;
            }
        };
        waitFor(loaded);
        String first = firstRows(list, id, rows);
        // Scrolls far past the end so the next page is asked for, then pulls before it arrives.
        list.scrollBy(0, 100000);
        DrawerActivityTest.pull(layout);
        waitFor(loaded);
        assertEquals(first, firstRows(list, id, rows));
    }

    /** The texts of the first rows, read upwards so the list ends at its top; a name can repeat, so the artists page compares all ten. */
    static String firstRows(RecyclerView list, int id, int rows) {
        String texts = "";
        // With rows at 3 the order read is 2, 1, 0, so the last scroll leaves the list at its top.
        for (int i = rows - 1; i >= 0; i--) {
            texts += DrawerActivityTest.text(list, i, id) + ",";
        }
        return texts;
    }

    @Test
    public void pullingWhileTheNextPageLoadsShowsTheFirstPageOfWorksAndArtists() throws Exception {
        Actor painter = newUser("下拉画家");
        // Twenty-five works and eleven more users give both lists a further page for the scroll to
        // ask for.
        for (int i = 0; i < 25; i++) {
            painter.call("POST", "/works", "title", "发现作品" + i, "content", "c", "images", IMAGES);
        }
        for (int i = 0; i < 11; i++) {
            newUser("观众" + i);
        }
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        // the works page and the artists page
        for (Fragment page : preview.getSupportFragmentManager().getFragments()) {
            pullWhileTheNextPageLoads((RecyclerView) page.getView().findViewById(R.id.simpleList),
                    (SwipeRefreshLayout) page.getView().findViewById(R.id.swipeRefreshLayout),
                    page instanceof DiscoveryAlbumFragment ? R.id.work_title : R.id.user_name, page instanceof DiscoveryAlbumFragment ? 1 : 10);
        }
    }

    @Test
    public void aClosedArtistsScreenLeavesNoPageBehind() {
        ActivityController<DiscoveryUsersActivity> controller = Robolectric.buildActivity(DiscoveryUsersActivity.class).setup();
        // The instance held while the screen is open must not be the one returned after the screen
        // is destroyed.
        DiscoveryUsersFragment page = DiscoveryUsersFragment.getInstance();
        controller.pause().stop().destroy();
        assertNotSame(page, DiscoveryUsersFragment.getInstance());
    }
}
