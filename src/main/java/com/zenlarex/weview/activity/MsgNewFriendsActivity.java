/*
 * Shows new-friend messages as a list fetched page by page from the staging API, with
 * pull-to-refresh, loading on scroll and a clear action. onCreate binds the views, sets up the
 * toolbar and the RecyclerView, then calls refresh, which sets the paging cursor back to the start
 * and calls loadNewFriends to queue a GET request. Replies and failures go to listener objects
 * that receive this activity and can reach its package-visible state: newFriends, lastId, firstId
 * and loading. While loading is true, no further page request is sent.
 */
package com.zenlarex.weview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.adapter.NewFriendAdapter;
import com.zenlarex.weview.entity.NewFriend;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.ToolbarTinter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MsgNewFriendsActivity extends AnimatedBaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Static reference to the current instance. onDestroy clears it only when it still equals this
     * activity, so a newer instance's reference survives an older one being destroyed.
     */
    private static MsgNewFriendsActivity sInstance;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    NewFriendAdapter adapter;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private RelativeLayout emptyView;
    private TextView titleView;

    /**
     * Package-visible. Inside this class it is only set to true, in loadNewFriends, which returns
     * early while it holds.
     */
    boolean loading = false;

    private final String newFriendsUrl = AppConstants.stagingApiUrl + "/messages/new_friends";
    private final String clearUrl = AppConstants.stagingApiUrl + "/messages/clear_new_friends";
    /**
     * Included as first_id in the clear request only when it is non-zero.
     */
    int firstId = 0; // 删除时使用
    /**
     * 0 means the first page; a non-zero value is added to the URL as last_id.
     */
    int lastId = 0; // 加载后续时使用
    /**
     * Handed to NewFriendAdapter in initViews as its data.
     */
    List<NewFriend> newFriends = new ArrayList<NewFriend>();
    boolean hasMore = true;

    private boolean pending = false;

    /**
     * Keeps only a weak reference to this activity.
     */
    final NewFriendsHandler handler = new NewFriendsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_new_friend);

        sInstance = this;
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getResources().getText(R.string.msg_new_friends));
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        emptyView = (RelativeLayout) findViewById(R.id.no_new_msg);
        // initViews must run before refresh, since refresh posts a task to refreshLayout, which
        // initViews creates.
        initToolbar();
        initViews();
        refresh();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar, the up button, the clear-button listener and the tint are all
        // skipped.
        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
            return;
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new MsgNewFriendsBackClickListener(this));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The clear button's listener is attached only when an action bar exists.
            TextView clearBtn = (TextView) findViewById(R.id.msg_clear_btn);
            clearBtn.setOnClickListener(new MsgNewFriendsClickListener(this));
            ToolbarTinter.tintToolbarWithOverflow(this.toolbar, getResources().getColor(R.color.action_bar_filter), this);
        }
    }

    /**
     * Builds a confirmation dialog from string resources and routes the user's choice to
     * MsgNewFriendsDialogCallback, built with this activity.
     */
    final void showClearDialog() {
        new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.msg_dialog_title))
                .content(getResources().getString(R.string.msg_dialog_content))
                .positiveText(getResources().getString(R.string.msg_dialog_positive_btn))
                .negativeText(getResources().getString(R.string.msg_dialog_negative_btn))
                .callback(new MsgNewFriendsDialogCallback(this))
                .show();
    }

    private void initViews() {
        // 下拉刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Colours the spinner cycles through while refreshing.
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView = (RecyclerView) findViewById(R.id.simpleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewFriendAdapter(this, newFriends);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new MsgNewFriendsRefreshListener(this));
        // 滚动加载功能
        recyclerView.addOnScrollListener(new MsgNewFriendsScrollListener(this));
    }

    /**
     * Setting lastId to 0 makes the next request start from the first page. The show-spinner task
     * is queued on refreshLayout rather than run directly. If a load is still in progress, no new
     * request is made, though lastId is already reset.
     */
    public void refresh() {
        lastId = 0;
        refreshLayout.post(new MsgNewFriendsShowRefreshTask(this));
        loadNewFriends();
    }

    /**
     * With no network, it posts a hide-spinner task, shows a Snackbar and returns with loading
     * still false. Otherwise it sets loading and queues a GET for 20 items. For example, lastId 0
     * yields newFriendsUrl + "?page_size=20", and lastId 120 yields newFriendsUrl +
     * "?page_size=20&last_id=120".
     */
    public void loadNewFriends() {
        if (loading) return;
        if (! NetworkUtils.isNetworkAvailable(this)) {
            refreshLayout.post(new MsgNewFriendsHideRefreshTask(this));
            Snackbar.make(findViewById(android.R.id.content), R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
            return;
        }
        loading = true;
        String url = newFriendsUrl + "?page_size=20";
        if (lastId != 0) url += "&last_id=" + lastId;
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET,
                url,
                new MsgNewFriendsResponseListener(this),
                new MsgNewFriendsErrorListener(this),
                MsgNewFriendsActivity.this);
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Queues a POST to clearUrl without checking the network or the loading flag.
     */
    public void clearNewFriends() {
        HeaderStringRequest request = new HeaderStringRequest(
                Request.Method.POST,
                clearUrl,
                new MsgNewFriendsClearResponseListener(this),
                new MsgNewFriendsClearErrorListener(this),
                MsgNewFriendsActivity.this);
        if (firstId != 0)
            request.addParam("first_id", "" + firstId);
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so offset callbacks arrive only while the activity
        // is resumed.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Debounce: a selection within 500 ms of the last handled one is passed to the superclass.
        // timestamp is inherited. For example, a tap handled at 2000 ms followed by one at 2400 ms
        // gives a gap of 400, which is below 500, so the second tap is skipped here.
        if (SystemClock.elapsedRealtime() - timestamp < 500) {
            return super.onOptionsItemSelected(item);
        }
        timestamp = SystemClock.elapsedRealtime();

        int id = item.getItemId();

        if (id == R.id.action_clear) {
            showClearDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is enabled only at offset 0, when the app bar is fully expanded. Any
        // collapse disables it, so a downward drag then does not trigger a refresh.
        if (verticalOffset == 0) {
            if (refreshLayout != null) refreshLayout.setEnabled(true);
        } else {
            if (refreshLayout != null) refreshLayout.setEnabled(false);
        }
    }

    /**
     * Switches only the alpha; the view still occupies its layout space when hidden.
     */
    public void showEmptyView() {
        emptyView.setAlpha(1.f);
    }

    public void hideEmptyView() {
        emptyView.setAlpha(0.f);
    }

    /**
     * Reaches the activity through a WeakReference so pending messages cannot keep a destroyed
     * activity in memory. Messages are dropped once it is gone.
     */
    static class NewFriendsHandler extends Handler {

        private final WeakReference<Activity> activityRef;

        public NewFriendsHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // what 0 shows msg.obj's text as a long Snackbar, so obj must not be null.
                    // Other codes do nothing.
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
