/*
 * Sets up a toolbar screen that places the discovered artists fragment in its container, with up
 * navigation handled by a separate listener class.
 */
package com.zenlarex.weview.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;

import com.zenlarex.weview.R;
import com.zenlarex.weview.fragment.DiscoveryUsersFragment;

/**
 * Hosts the discovered artists list. The fragment reads appBarLayout to allow pull-to-refresh only
 * while the bar is fully shown.
 */
public class DiscoveryUsersActivity extends AnimatedBaseActivity {

    /**
     * Public and assigned in onCreate before the fragment transaction is committed, so it is
     * already set when the fragment attaches.
     */
    public AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_users);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.discover_artists);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new DiscoveryUsersCloseClickListener(this));
        // replace removes any fragment already in the container. commit is asynchronous, so the
        // fragment attaches after onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, DiscoveryUsersFragment.getInstance()).commit();
    }
}
