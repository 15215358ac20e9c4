/*
 * Guest screen with a toolbar and a ViewPager of two pages, a new DiscoveryAlbumFragment followed
 * by the DiscoveryUsersFragment from getInstance. A login handler opens LoginActivity.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenlarex.weview.R;
import com.zenlarex.weview.adapter.MainPagerAdapter;
import com.zenlarex.weview.fragment.DiscoveryAlbumFragment;
import com.zenlarex.weview.fragment.DiscoveryUsersFragment;

import java.util.ArrayList;

/**
 * Guest home shown without a session: discovered works and artists, and the way to sign in.
 */
public class PreviewActivity extends AnimatedBaseActivity {

    /**
     * Public and only looked up here; nothing in this class changes it.
     */
    public AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new DiscoveryAlbumFragment());
        // This page comes from getInstance rather than a new instance, so how it is created is
        // left to that fragment class.
        fragments.add(DiscoveryUsersFragment.getInstance());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager(), fragments));
    }

    /**
     * Its signature (public, void, one View) fits an android:onClick handler; the activity doesn't
     * finish, so it stays on the back stack.
     */
    public void login(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
