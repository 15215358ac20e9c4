/*
 * Opens the photo browser on an album built from a work the server just stored. It checks three
 * things: the toolbar title tracks the pager as (current/total), a tap on a photo hides and then
 * shows the toolbar, and the count survives recreation. Both tests pass the album as Gson JSON
 * under the "album" extra.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureBrowsingActivityTest extends AppTestCase {

    @Test
    public void pagesThePhotosAndATapTogglesTheToolbar() {
        Actor painter = newUser("庚");
        String images = "[{\"path\":\"images/a.jpg\",\"width\":40,\"height\":30},{\"path\":\"images/b.jpg\",\"width\":30,\"height\":40},"
                + "{\"path\":\"images/c.jpg\",\"width\":50,\"height\":50}]";
        Album album = new Album();
        // The album is filled from the server's reply, so its paths and sizes are those the server
        // stored.
        album.updateAlbum(painter.call("POST", "/works", "title", "三联", "images", images).optJSONObject("work"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureBrowsingActivity.class)
                .putExtra("album", new Gson().toJson(album));
        PictureBrowsingActivity activity = Robolectric.buildActivity(PictureBrowsingActivity.class, intent).setup().get();
        assertEquals("图片浏览(1/3)", activity.toolbar.getTitle().toString());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Setting the item directly fires the page listener that rewrites the title; page index 2
        // shows as 3/3.
        pager.setCurrentItem(2);
        assertEquals("图片浏览(3/3)", activity.toolbar.getTitle().toString());

        SystemClock.sleep(600);
        // instantiateItem returns the fragment already held for page 2, giving access to its image
        // view without a swipe.
        View photo = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.image_detail);
        photo.performClick();
        // The hide only shows after main-looper time passes, so one second is run before checking
        // GONE. The show on the next tap is checked at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        photo.performClick();
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
    }

    @Test
    public void aRecreatedScreenShowsTheSamePhotos() {
        Actor painter = newUser("辛");
        Album album = new Album();
        album.updateAlbum(painter.call("POST", "/works", "title", "独照", "images", "[{\"path\":\"images/a.jpg\",\"width\":40,\"height\":30}]").optJSONObject("work"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureBrowsingActivity.class)
                .putExtra("album", new Gson().toJson(album));
        // recreate() destroys and rebuilds the activity, so the title has to be rebuilt from saved
        // state or the intent.
        PictureBrowsingActivity activity = Robolectric.buildActivity(PictureBrowsingActivity.class, intent).setup().recreate().get();
        assertEquals("图片浏览(1/1)", activity.toolbar.getTitle().toString());
    }
}
