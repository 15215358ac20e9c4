/*
 * Shows the list of message categories, each with a count taken from RedDotManager's red-dot map.
 * onCreate binds the title and app bar, sets up the toolbar with its clear button hidden, then
 * builds the counts and hands them to MessageFragmentAdapter. Unlike the other message screens,
 * this class sends no network request. Pull-to-refresh is handed to MsgListRefreshListener and is
 * enabled only while the app bar is fully expanded.
 */
package com.zenlarex.weview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.adapter.MessageFragmentAdapter;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.RedDotManager;
import com.zenlarex.weview.util.ToolbarTinter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgListActivity extends AnimatedBaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this instance.
     */
    private static MsgListActivity sInstance;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    MessageFragmentAdapter adapter;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private TextView titleView;

    private boolean loading = false;

    /**
     * Holds the activity weakly, so pending messages do not keep it alive after it is destroyed.
     */
    private final ListHandler handler = new ListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);

        sInstance = this;
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getResources().getText(R.string.menu_msg));
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
            return;
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new MsgListBackClickListener(this));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            TextView clearBtn = (TextView) findViewById(R.id.msg_clear_btn);
            // The layout's clear button is hidden because this screen sets up no clear action.
            clearBtn.setVisibility(View.GONE);
            ToolbarTinter.tintToolbarWithOverflow(this.toolbar, getResources().getColor(R.color.action_bar_filter), this);
        }
    }

    private void initViews() {
        // 下拉刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView = (RecyclerView) findViewById(R.id.simpleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Counts are read from RedDotManager once, at creation, and passed to the adapter.
        List<Integer> counts = buildCounts();
        adapter = new MessageFragmentAdapter(this, counts);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new MsgListRefreshListener(this));

    }

    /**
     * Turns the red-dot map, whose string keys and values are parsed as ints, into a list indexed
     * by display position. The list starts with one zero per map entry, keys 0 to 2 keep their
     * positions, and keys 3, 4 and 5 go to positions 4, 5 and 3. For example, a six-entry map
     * holding "3"→"7" and "5"→"2" gives 7 at position 4 and 2 at position 3. Keys outside 0 to 5
     * are skipped, and a non-numeric key or value throws NumberFormatException.
     */
    final List<Integer> buildCounts() {
        HashMap<String, String> redDots = RedDotManager.getInstance().getRedDots();
        List<Integer> counts = new ArrayList<>(redDots.size());
        for (int i = 0; i < redDots.size(); i++) {
            // List.set below only replaces an existing slot, so every target position must be
            // smaller than the map's size.
            counts.add(i, 0);
        }
        for (Map.Entry<String, String> entry : redDots.entrySet()) {
            // Both key and value must be decimal integers.
            int k = Integer.parseInt(entry.getKey());
            int v = Integer.parseInt(entry.getValue());
            // 键3、4、5对应的列表位置与键值不同
            switch (k) {
                case 0: {
                    counts.set(0, v);
                    break;
                }
                case 1: {
                    counts.set(1, v);
                    break;
                }
                case 2: {
                    counts.set(2, v);
                    break;
                }
                case 3: {
                    counts.set(4, v);
                    break;
                }
                case 4: {
                    counts.set(5, v);
                    break;
                }
                case 5: {
                    counts.set(3, v);
                    break;
                }
            }
        }
        return counts;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the offset listener is active only while the
        // activity is resumed.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sInstance == this) sInstance = null;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded. Swipe-to-refresh is allowed only
        // then.
        if (verticalOffset == 0) {
            if (refreshLayout != null) refreshLayout.setEnabled(true);
        } else {
            if (refreshLayout != null) refreshLayout.setEnabled(false);
        }
    }

    /**
     * Uses a WeakReference to the activity and ignores messages once the activity has been
     * collected.
     */
    private static class ListHandler extends Handler {

        private final WeakReference<Activity> activityRef;

        public ListHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // what 0 shows msg.obj as a long Snackbar, so obj must be non-null. Any other
                    // code is ignored.
                    case 0: {
                        Snackbar.make(activity.findViewById(android.R.id.content), msg.obj.toString(), Snackbar.LENGTH_LONG)
                                .show();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

}
