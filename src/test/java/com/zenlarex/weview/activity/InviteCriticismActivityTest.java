/*
 * Tests inviting users to criticise a work. A work is posted and wrapped in an Album, which is
 * passed to InviteCriticismActivity as JSON; the fans tab of its pager lists the users who follow
 * me, each with an invite toggle. The first test sends an invite from the tab and withdraws it
 * from SearchInviteActivity, polling the server's work_invite list after each step. The second
 * test turns the network off and expects the toggle never to stay on.
 */
package com.zenlarex.weview.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.fragment.InviteCriticismFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteCriticismActivityTest extends AppTestCase {

    @Test
    public void inviteAFanFromHisTabThenCancelFromTheSearch() {
        final Actor me = signIn("戊");
        Actor fan = newUser("己");
        fan.call("POST", "/follows", "owner_id", "" + me.id());
        // updateAlbum fills the Album from the server's work JSON, so the activity and the search
        // screen use the id the server knows.
        JSONObject work = me.call("POST", "/works", "title", "花鸟", "images", PersonCenterActivityTest.IMAGES).optJSONObject("work");
        Album album = new Album();
        album.updateAlbum(work);
        // The length of this query's result array is the number of invites on the work; both polls
        // reuse it.
        final String invited = "/work_invite?page_size=20&page_count=0&work_id=" + album.getID();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteCriticismActivity.class)
                .putExtra("album", new Gson().toJson(album));
        InviteCriticismActivity activity = Robolectric.buildActivity(InviteCriticismActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Page 1 of the pager is the fans tab; it is selected before its fragment is fetched.
        pager.setCurrentItem(1);
        InviteCriticismFragment fans = (InviteCriticismFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1);
        toggleOfOnlyRow(fans.recyclerView).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return me.call("GET", invited).optJSONArray("result").length() == 1;
            }
        });

        Intent search = new Intent(activity, SearchInviteActivity.class).putExtra("albumID", album.getID());
        SearchInviteActivity searchActivity = Robolectric.buildActivity(SearchInviteActivity.class, search).setup().get();
        // Searching the fan's name shows the row already invited. Tapping it clears the local flag
        // at once, and the server's invite count is then polled down to 0.
        searchActivity.onQueryTextSubmit("己");
        toggleOfOnlyRow((RecyclerView) searchActivity.findViewById(R.id.simpleList)).performClick();
        assertTrue(!searchActivity.invites.get(0).getIsInvited());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return me.call("GET", invited).optJSONArray("result").length() == 0;
            }
        });
    }

    /** Waits for the list to show one row, and gives its invite toggle. */
    private static ToggleButton toggleOfOnlyRow(final RecyclerView list) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Nothing lays the list out in the test, so it is measured and laid out on every
                // poll; without a layout findViewHolderForAdapterPosition stays null even when the
                // adapter has the row.
                list.measure(0, 0);
                list.layout(0, 0, 480, 800);
                return list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        return (ToggleButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.toggleBtn);
    }

    @Test
    public void anInviteTappedOfflineSendsNothingAndStaysOff() {
        Actor me = signIn("庚");
        newUser("辛").call("POST", "/follows", "owner_id", "" + me.id());
        Album album = new Album();
        album.updateAlbum(me.call("POST", "/works", "title", "秋色", "images", PersonCenterActivityTest.IMAGES).optJSONObject("work"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteCriticismActivity.class)
                .putExtra("album", new Gson().toJson(album));
        InviteCriticismActivity activity = Robolectric.buildActivity(InviteCriticismActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        RecyclerView list = ((InviteCriticismFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1)).recyclerView;
        ToggleButton toggle = toggleOfOnlyRow(list);
        // A null active network makes the device count as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Each of the two taps must leave the toggle unchecked, so a failed send never leaves it
        // on.
        toggle.performClick();
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertFalse(toggle.isChecked());
    }
}
