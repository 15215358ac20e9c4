/*
 * Drives SuggestedFriendActivity and SearchActivity through Actor calls and their views. Each test
 * checks the follow button's text at once, then uses waitFor with follows to wait until the
 * server's follow list has the expected length. The row helpers size, rows, follow and later come
 * from other test classes. button and follows are package-visible static, so other tests can reuse
 * them.
 */
package com.zenlarex.weview.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.zenlarex.weview.activity.AlbumDetailActivityTest.later;
import static com.zenlarex.weview.activity.DrawerActivityTest.follow;
import static com.zenlarex.weview.activity.DrawerActivityTest.rows;
import static com.zenlarex.weview.activity.DrawerActivityTest.size;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SuggestedFriendActivityTest extends AppTestCase {

    static Callable<Boolean> follows(final Actor actor, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Only the first page of up to 20 follows is counted, which covers the one or two
                // follows these tests expect.
                return actor.call("GET", "/follows/follows?page_size=20").optJSONArray("result").length() == count;
            }
        };
    }

    static String button(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // bring the row into view first; the search test scrolls back to position 0 before reading
        // it.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.follow_button)).getText().toString();
    }

    @Test
    public void suggestsWhomFriendsFollowAndFollowingTogglesWithAConfirmedUnfollow() {
        Actor friend = newUser("好友");
        Actor stranger = newUser("陌生人");
        final Actor me = signIn("交友");
        // me follows friend and friend follows stranger, and the activity is built only after both
        // calls. Its friends list must then reach two entries, with stranger first and labelled
        // 关注了Ta.
        me.call("POST", "/follows", "owner_id", "" + friend.id());
        friend.call("POST", "/follows", "owner_id", "" + stranger.id());
        SuggestedFriendActivity activity = Robolectric.buildActivity(SuggestedFriendActivity.class).setup().get();
        waitFor(size(activity.friends, 2));
        later();
        assertEquals(stranger.id(), activity.friends.get(0).getUser().getID());
        assertEquals("关注了Ta", ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.same_friends_label)).getText().toString());

        // The button text is checked straight after each press, while the server is polled.
        // Following stranger gives 2 follows (friend plus stranger); the second press, with true,
        // brings the count back to 1.
        follow(activity.recyclerView, 0, false);
        assertEquals("已关注", button(activity.recyclerView, 0));
        waitFor(follows(me, 2));
        follow(activity.recyclerView, 0, true);
        assertEquals("关注", button(activity.recyclerView, 0));
        waitFor(follows(me, 1));
    }

    @Test
    public void searchesUsersByNamePageByPageAndFollowsOne() {
        // nanoTime modulo 100000 gives a suffix of up to five digits, so the query should match
        // just the 21 users made here.
        String name = "搜" + System.nanoTime() % 100000;
        // 21 users are one more than the first 20 rows: row 21 shows only after the list is
        // scrolled to its end.
        for (int i = 0; i < 21; i++) {
            newUser(name);
        }
        final Actor me = signIn("搜索者");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.onQueryTextChange(name);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.simpleList);
        waitFor(rows(list, 20));
        // A 100000-pixel scroll goes past any row height, so the list lands on its last row.
        list.scrollBy(0, 100000);
        waitFor(rows(list, 21));
        later();
        list.scrollToPosition(0);
        later();
        follow(list, 0, false);
        assertEquals("已关注", button(list, 0));
        // me had no follows before, so one follow is expected.
        waitFor(follows(me, 1));
    }
}
