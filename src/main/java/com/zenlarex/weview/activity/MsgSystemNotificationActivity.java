/*
 * Shows the user's system notifications in a list that loads 20 at a time, refreshes on pull,
 * loads more on scroll and can clear everything after a confirmation dialog. Separate listener
 * classes handle the load, clear and dialog results. They read and set the package-private fields
 * loading, hasMore, firstId, lastId and notifications, and the adapter shares that list.
 * loadMessages keeps one load request in flight through the loading flag. Pull-to-refresh is
 * enabled only while the app bar is fully expanded, which is tracked from onResume to onPause.
 */
package com.zenlarex.weview.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.adapter.SystemNotificationAdapter;
import com.zenlarex.weview.entity.SystemNotification;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.ToolbarTinter;

import java.util.ArrayList;
import java.util.List;

/**
 * System notices, 20 a page, with pull-to-refresh, scroll loading, swipe delete and clear.
 */
public class MsgSystemNotificationActivity extends AnimatedBaseActivity implements AppBarLayout.OnOffsetChangedListener {

    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    SystemNotificationAdapter adapter;
    private AppBarLayout appBarLayout;
    private RelativeLayout emptyView;

    /**
     * Set to true just before a load is queued; while it stays true, loadMessages sends nothing.
     */
    boolean loading = false;
    boolean hasMore = true;
    /**
     * Both start at 0, meaning no bound. refresh resets only lastId, and clearMessages sends
     * firstId only when it is nonzero.
     */
    int firstId = 0;
    int lastId = 0;
    List<SystemNotification> notifications = new ArrayList<SystemNotification>();
    /**
     * The same instance is handed to the adapter, so both see one set of int-keyed flags.
     */
    SparseBooleanArray selectedItems = new SparseBooleanArray();

    /**
     * Both URLs are built once per instance from the staging base URL.
     */
    private final String systemUrl = AppConstants.stagingApiUrl + "/messages/system";
    private final String clearUrl = AppConstants.stagingApiUrl + "/messages/clear_system";

    final Handler messageHandler = new MsgCriticismActivity.MsgHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_system_notification);
        ((TextView) findViewById(R.id.title)).setText(R.string.msg_system_notification);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        emptyView = (RelativeLayout) findViewById(R.id.no_new_msg);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new SystemNotificationBackClickListener(this));
        ActionBar actionBar = getSupportActionBar();
        // Up navigation, the clear button listener and toolbar tinting are all set only when an
        // action bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            findViewById(R.id.msg_clear_btn).setOnClickListener(new SystemNotificationClearClickListener(this));
            ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), this);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView = (RecyclerView) findViewById(R.id.simpleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // notifications and selectedItems are passed to the adapter as they are, so changes made
        // by the listeners show in the list.
        adapter = new SystemNotificationAdapter(this, notifications, selectedItems);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SystemNotificationRefreshListener(this));
        recyclerView.addOnScrollListener(new SystemNotificationScrollListener(this));
        refresh();
    }

    public void refresh() {
        // With lastId at 0, the next request carries only page_size=20 and so asks for the newest
        // page.
        lastId = 0;
        swipeRefreshLayout.post(new SystemNotificationShowRefreshRunnable(this));
        loadMessages();
    }

    public void loadMessages() {
        // A refresh made during a load has already reset lastId here, but it sends no second
        // request.
        if (loading) return;
        // When offline, loading stays false, so a later pull or scroll can try again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            swipeRefreshLayout.post(new SystemNotificationHideRefreshRunnable(this));
            Snackbar.make(findViewById(android.R.id.content), R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
            return;
        }
        loading = true;
        // For example, lastId 340 gives the system URL with ?page_size=20&last_id=340 appended.
        String url = systemUrl + "?page_size=20";
        if (lastId != 0) url += "&last_id=" + lastId;
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url,
                new SystemNotificationLoadListener(this),
                new SystemNotificationLoadErrorListener(this),
                this);
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    public void clearMessages() {
        // Neither the loading flag nor the network state is checked before the clear request is
        // queued.
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, clearUrl,
                new SystemNotificationClearListener(this),
                new SystemNotificationClearErrorListener(this),
                this);
        if (firstId != 0) request.addParam("first_id", "" + firstId);
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Nothing is cleared here; SystemNotificationDialogCallback receives the chosen button.
     */
    final void showClearDialog() {
        new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.msg_dialog_title))
                .content(getResources().getString(R.string.msg_dialog_content))
                .positiveText(getResources().getString(R.string.msg_dialog_positive_btn))
                .negativeText(getResources().getString(R.string.msg_dialog_negative_btn))
                .callback(new SystemNotificationDialogCallback(this))
                .show();
    }

    public void showMessage(String msg) {
        Snackbar.make(swipeRefreshLayout, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added in onResume and removed in onPause, so it is registered only once
        // and only while the screen is in the foreground.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and negative once it scrolls up, so any
     * collapse turns off the swipe.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh only while the app bar is fully expanded.
        swipeRefreshLayout.setEnabled(verticalOffset == 0);
    }

    /**
     * Only alpha changes, so the empty view stays laid out in both states; its visibility is never
     * changed.
     */
    public void showEmptyView() {
        emptyView.setAlpha(1);
    }

    public void hideEmptyView() {
        emptyView.setAlpha(0);
    }
}
