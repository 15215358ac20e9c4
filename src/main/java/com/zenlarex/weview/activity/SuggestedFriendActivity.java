/*
 * Lists suggested friends in a RecyclerView, with pull-to-refresh and paged requests to the
 * discover endpoint. onCreate binds the app bar, toolbar and list, then calls refresh, which
 * resets page, shows the spinner and calls requestFriends. The activity is handed to separate
 * refresh, scroll, response and error listener classes, and its package-private page, hasMore and
 * requesting fields are open to them. A result with request code 4 and result code 2 updates one
 * friend's user.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.adapter.SuggestedFriendAdapter;
import com.zenlarex.weview.entity.SuggestedFriend;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.ToolbarTinter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SuggestedFriendActivity extends AnimatedBaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener{
    public Toolbar toolbar;

    public AppBarLayout appBarLayout;

    public SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView recyclerView;

    /**
     * Same list object the adapter gets in initViews, so onActivityResult edits the entries the
     * adapter shows.
     */
    List<SuggestedFriend> friends = new ArrayList<>();
    SuggestedFriendAdapter adapter;

    /**
     * Zero-based page index sent as page_count.
     */
    int page = 0;
    boolean hasMore = true;
    /**
     * Set true when a request is sent. A call to requestFriends while it is true returns without
     * sending.
     */
    boolean requesting = false;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggested_friends);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        initToolbar();
        initViews();
        // refresh uses swipeRefreshLayout and recyclerView, so it must come after initViews.
        refresh();
    }

    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        recyclerView = (RecyclerView) findViewById(R.id.simpleList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter= new SuggestedFriendAdapter(this, friends);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SuggestedFriendRefreshListener(this));
        recyclerView.addOnScrollListener(new SuggestedFriendScrollListener(this));
    }

    public void initToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new SuggestedFriendBackClickListener(this));
            toolbar.setOnClickListener(this);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the app bar only calls back while the screen
        // is in the foreground.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means the app bar is fully expanded. Pull-to-refresh is enabled only then, and
        // any other offset, such as -40, disables it.
        if (verticalOffset == 0) {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setEnabled(true);
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (recyclerView != null) {
            long currentTime = System.currentTimeMillis();
            // startTime is a static field on AppConstants, not on this activity. A first tap at
            // 10000 ms stores 10000. A second tap at 11500 is under 2000 ms later, so it scrolls
            // to the top without updating startTime, and a third at 11900 scrolls again.
            if ((currentTime - AppConstants.startTime) >= 2 * 1000) {
                AppConstants.startTime = currentTime;
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    public void refresh() {
        // Reset first, so a request built afterwards by requestFriends uses page_count=0.
        page = 0;
        swipeRefreshLayout.post(new SuggestedFriendShowRefreshRunnable(this));
        requestFriends();
    }


    /**
     * 获取数据
     */
    public void requestFriends() {
        // Nothing in this class sets requesting back to false, so later calls only proceed once
        // another class clears it.
        if (requesting) {
            return;
        }

        // When offline, the spinner is hidden and requesting stays false, so the next call can try
        // again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            swipeRefreshLayout.post(new SuggestedFriendHideRefreshRunnable(this));
            Snackbar.make(recyclerView, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
            return;
        }

        requesting = true;
        // Page size is fixed at 20; with page 2 the query ends page_size=20&page_count=2.
        String url = AppConstants.stagingApiUrl + "/discover/friends?page_size=20&page_count=" + page;

        // Request a string response from the provided URL.
        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url,
                new SuggestedFriendResponseListener(this),
                new SuggestedFriendErrorListener(this),
                this);

        RequestManager.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_invite, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        Drawable d = searchItem.getIcon();
        if(d != null){
            // mutate gives this icon its own state, so the color filter does not spread to other
            // uses of the same drawable.
            d.mutate();
            d.setColorFilter(getResources().getColor(R.color.action_bar_filter), PorterDuff.Mode.SRC_ATOP);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A selection within 500 ms of the last accepted one goes to super unhandled, so a double
        // tap opens one SearchActivity.
        if ((SystemClock.elapsedRealtime() - timestamp) < 500) {
            return super.onOptionsItemSelected(item);
        } else {
            timestamp = SystemClock.elapsedRealtime();
        }
        int id = item.getItemId();
        if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4 && resultCode == 2) {
            int position = data.getIntExtra("position", 0);
            User followUser = gson.fromJson(data.getStringExtra("user"), User.class);
            // An out-of-range position, such as -1 or friends.size(), is ignored instead of
            // failing in friends.get.
            if (position >= 0 && position < friends.size()) {
                SuggestedFriend friend = friends.get(position);
                friend.getUser().updateUser(followUser);

                adapter.refreshFollowButton(recyclerView, position);
            }
        }
    }

}
