/*
 * Builds one PictureBrowsingFragment per album photo, each given its index, and pages them with a
 * ViewPager. The page-change listener is driven once by hand for page 0. Taps reported by the
 * fragments come back through onPhotoClicked, which toggles the toolbar with the base class's
 * slide animations. The toolbar and photoCount are public fields that the helper listeners can
 * reach.
 */
package com.zenlarex.weview.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenlarex.weview.R;
import com.zenlarex.weview.adapter.MainPagerAdapter;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Photo;
import com.zenlarex.weview.fragment.PictureBrowsingFragment;
import com.zenlarex.weview.util.ToolbarTinter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of the album passed as JSON under "album", one full-screen page each. A tap on a
 * photo hides or shows the toolbar.
 */
public class PictureBrowsingActivity extends AnimatedBaseActivity implements PictureBrowsingFragment.PictureBrowserListener {

    public Toolbar toolbar;
    /**
     * Fixed at creation from the album's photo list; it is also the number of pages built.
     */
    public int photoCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_browsing);
        // Requires the "album" extra; the photo list is read from the parsed Album once and not
        // watched afterwards.
        Album album = new Gson().fromJson(getIntent().getStringExtra("album"), Album.class);
        List<Photo> photos = album.getPhotos();
        photoCount = photos.size();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new PictureBrowsingBackClickListener(this));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), this);
        }

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < photoCount; i++) {
            // The index lets each fragment know its own page.
            fragments.add(PictureBrowsingFragment.newInstance(photos.get(i), i));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager(), fragments));
        viewPager.setOnClickListener(new PictureBrowsingClickListener(this));
        PictureBrowsingPageChangeListener pageChangeListener = new PictureBrowsingPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Page-change callbacks fire only when the page changes, so the initial page 0 would never
        // get one; calling it directly sets up the first page, including the toolbar title that
        // the next line copies.
        pageChangeListener.onPageSelected(0);
        // onPostCreate copies the activity's title onto the toolbar, so it takes the first page's too.
        setTitle(toolbar.getTitle());
    }

    // The fragment's tap is already debounced.
    @Override
    public void onPhotoClicked() {
        // If this is already the UI thread, runOnUiThread runs the toggle immediately instead of
        // queuing it.
        runOnUiThread(new PictureBrowsingToggleBarsRunnable(this));
    }

    /**
     * The toolbar's current visibility is the only state, so each call reverses whatever the last
     * one did.
     */
    public void toggleBars() {
        if (toolbar.getVisibility() == View.VISIBLE) {
            slideOutTo(toolbar, DIRECTION_TOP);
        } else {
            slideInFrom(toolbar, DIRECTION_TOP);
        }
    }
}
