/*
 * Shows the user's comment messages in a pull-to-refresh list, fetched 20 at a time from the
 * staging API's /messages/articles endpoint and cleared through /messages/clear_articles. onCreate
 * wires the toolbar and list, then calls refresh, which resets the lastId cursor and calls
 * loadMessages. loadMessages checks the loading flag and the network, then queues a GET whose
 * helper listener classes receive the result. The package-visible fields are left open to those
 * helpers. The action_clear menu item opens a confirmation dialog, and the toolbar's clear button
 * has its own click listener.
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
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.adapter.MsgCommentAdapter;
import com.zenlarex.weview.entity.MsgComment;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.ToolbarTinter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MsgCriticismActivity extends AnimatedBaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Points at the live activity from onCreate until onDestroy, and is cleared only if it still
     * refers to the instance being destroyed.
     */
    private static MsgCriticismActivity instance;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    MsgCommentAdapter adapter;
    private Toolbar toolbar;
    private View swipeRefreshView;
    private AppBarLayout appBarLayout;
    private RelativeLayout emptyView;
    private TextView titleView;
    /**
     * This class only ever sets loading to true, so loadMessages ignores calls until something
     * outside this class sets it back to false.
     */
    boolean loading = false;
    private final String articlesUrl = AppConstants.stagingApiUrl + "/messages/articles";
    private final String clearUrl = AppConstants.stagingApiUrl + "/messages/clear_articles";
    /**
     * firstId goes out as first_id when clearing and is never assigned in this class. A lastId of
     * 0 means "first page", so no last_id is sent.
     */
    int firstId = 0;
    int lastId = 0;
    List<MsgComment> comments = new ArrayList<MsgComment>();
    boolean hasMore = true;
    private boolean pendingRefresh = false;
    /**
     * Passed to the adapter, which shares this same array object with the activity.
     */
    SparseBooleanArray selectedItems = new SparseBooleanArray();

    final MsgHandler handler = new MsgHandler(this);

    /**
     * Shows msg.obj's text as a long snackbar on the content view when what is 0, and ignores
     * other values. It bails out once the activity has been collected. obj must be non-null, since
     * toString() is called on it.
     */
    static class MsgHandler extends Handler {

        private final WeakReference<Activity> activityRef;

        public MsgHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = activityRef.get();
            if(activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    Snackbar.make(activity.findViewById(android.R.id.content), msg.obj.toString(), Snackbar.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_criticism);
        instance = this;
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getResources().getText(R.string.msg_comment));

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        emptyView = (RelativeLayout) findViewById(R.id.no_new_msg);

        setupToolbar();
        setupRecyclerView();
        refresh();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new MsgCriticismBackClickListener(MsgCriticismActivity.this));
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // The clear button gets its listener only when an action bar exists, which is
                // inside this branch.
                TextView msgClearView = (TextView) findViewById(R.id.msg_clear_btn);
                msgClearView.setOnClickListener(new MsgCriticismClearClickListener(MsgCriticismActivity.this));
                ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), MsgCriticismActivity.this);
            }
        }
    }

    private void setupRecyclerView() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Kept as a plain View so showMessage can anchor snackbars on the refresh layout.
        swipeRefreshView = swipeRefresh;
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView = (RecyclerView) findViewById(R.id.simpleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(MsgCriticismActivity.this));

        // The adapter receives the same comments list and selection array objects that the
        // activity holds, so the list shows whatever those objects contain when the adapter is
        // refreshed.
        adapter = new MsgCommentAdapter(MsgCriticismActivity.this, comments, selectedItems);
        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new MsgCriticismRefreshListener(MsgCriticismActivity.this));

        recyclerView.addOnScrollListener(new MsgCriticismScrollListener(MsgCriticismActivity.this));
    }

    public void refresh() {

        // Resetting lastId first makes the next request fetch the newest page. If a load is
        // already running, this only resets the cursor and shows the spinner, and no new request
        // is sent.
        lastId = 0;
        // Posted to the view's queue so the refresh indicator is set after the current layout
        // pass, not during onCreate.
        swipeRefresh.post(new MsgCriticismShowRefreshRunnable(MsgCriticismActivity.this));
        loadMessages();
    }

    public void loadMessages() {

        if(!loading) {
            // With no network the spinner is hidden again and loading is left false, so a later
            // refresh can still run.
            if(!NetworkUtils.isNetworkAvailable(MsgCriticismActivity.this)) {
                swipeRefresh.post(new MsgCriticismHideRefreshRunnable(MsgCriticismActivity.this));
                Snackbar.make(findViewById(android.R.id.content), R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
            } else {
                loading = true;
                // For example, lastId 57 gives /messages/articles?page_size=20&last_id=57, and
                // lastId 0 gives only ?page_size=20.
                String url = articlesUrl + "?page_size=20";
                if(lastId != 0) {
                    url += ("&last_id=" + lastId);
                }
                HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url,
                        new MsgCriticismListResponseListener(MsgCriticismActivity.this),
                        new MsgCriticismListErrorListener(MsgCriticismActivity.this),
                        this);
                RequestManager.getInstance(MsgCriticismActivity.this).addToRequestQueue(request);
            }
        }
    }

    public void clearMessages() {
        // Unlike loadMessages, this queues the POST with no network check and no loading guard.
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, clearUrl,
                new MsgCriticismClearResponseListener(MsgCriticismActivity.this),
                new MsgCriticismClearErrorListener(MsgCriticismActivity.this),
                this);
        if (firstId != 0) {
            request.addParam("first_id", firstId + "");
        }
        RequestManager.getInstance(MsgCriticismActivity.this).addToRequestQueue(request);
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Registered here and removed in onPause, so offset callbacks arrive only while the
        // activity is in the foreground.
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
        if (instance == this) instance = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // timestamp is updated only when a selection is handled. For example, taps at 1000 ms and
        // 1300 ms let the second fall through to super, but a third tap at 1600 ms is 600 ms after
        // the last handled one and is processed.
        if((SystemClock.elapsedRealtime() - timestamp) < 500) {
            return super.onOptionsItemSelected(menuItem);
        }
        timestamp = SystemClock.elapsedRealtime();

        int id = menuItem.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_clear) {
            showClearDialog();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    final void showClearDialog() {

        // Button handling belongs to MsgCriticismDialogCallback, which is built with this
        // activity.
        new MaterialDialog.Builder(MsgCriticismActivity.this)
                .title(getResources().getString(R.string.msg_dialog_title))
                .content(getResources().getString(R.string.msg_dialog_content))
                .positiveText(getResources().getString(R.string.msg_dialog_positive_btn))
                .negativeText(getResources().getString(R.string.msg_dialog_negative_btn))
                .callback(new MsgCriticismDialogCallback(MsgCriticismActivity.this))
                .show();
    }

    public void showMessage(String msg) {

        Snackbar.make(swipeRefreshView, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0). Any
        // collapse, such as -48, disables it so that a downward drag first expands the bar.
        if (verticalOffset == 0) {
            if (swipeRefresh != null) {
                swipeRefresh.setEnabled(true);
            }
        } else {
            if (swipeRefresh != null) {
                swipeRefresh.setEnabled(false);
            }
        }
    }

    public void showEmptyView() {
        // Only the alpha changes, so the view keeps its visibility and its place in the layout.
        emptyView.setAlpha(1);
    }

    public void hideEmptyView() {
        emptyView.setAlpha(0);
    }
}
