/*
 * Lists the user's work-invite messages in a pull-to-refresh RecyclerView, loading pages of 20
 * from the staging API's /messages/work_invite endpoint and clearing them through
 * /messages/clear_work_invite. refresh resets the lastId cursor and calls loadMessages, which
 * checks the loading flag and the network before queueing a GET with separate response and error
 * listener classes. The package-visible fields (loading, firstId, lastId, inviteList, hasMore,
 * adapter, swipeRefresh) are the state those helpers and the adapter share with the activity. The
 * app bar offset decides whether swipe-to-refresh is allowed.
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
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.adapter.InviteCriticismAdapter;
import com.zenlarex.weview.entity.InviteCriticism;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.ToolbarTinter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MsgInviteCriticismActivity extends AnimatedBaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Set in onCreate and nulled in onDestroy only when it still refers to this instance, so a
     * newer activity's reference is kept.
     */
    private static MsgInviteCriticismActivity instance;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    InviteCriticismAdapter adapter;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private RelativeLayout emptyView;
    private TextView titleView;
    private View swipeRefreshView;
    /**
     * Set to true before each request and never reset in this class. Until outside code clears it,
     * further loadMessages calls return without doing anything.
     */
    boolean loading = false;
    private final String workInviteUrl = AppConstants.stagingApiUrl + "/messages/work_invite";
    private final String clearWorkInviteUrl = AppConstants.stagingApiUrl + "/messages/clear_work_invite";
    /**
     * When nonzero, firstId is sent as first_id by clearMessages, and nothing here assigns it. A
     * lastId of 0 requests the first page, and any other value is appended as last_id.
     */
    int firstId = 0;
    int lastId = 0;
    List<InviteCriticism> inviteList = new ArrayList<InviteCriticism>();
    boolean hasMore = true;
    private boolean pendingRefresh = false;

    final InviteHandler handler = new InviteHandler(this);

    /**
     * Posts msg.obj's text as a long snackbar when what is 0 and does nothing for other values or
     * once the activity is gone. obj is dereferenced, so a what-0 message must carry a non-null
     * obj.
     */
    static class InviteHandler extends Handler {

        private final WeakReference<Activity> activityRef;

        public InviteHandler(Activity activity) {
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
        setContentView(R.layout.activity_msg_invite_criticism);
        instance = this;
        titleView = (TextView) findViewById(R.id.title);
        // The title comes from a string resource set on the layout's own title view, not through
        // the action bar.
        titleView.setText(getResources().getText(R.string.title_activity_invite_criticism));

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        emptyView = (RelativeLayout) findViewById(R.id.no_new_msg);

        setupToolbar();
        setupRecyclerView();
        // Starts the first page load as soon as the views are wired.
        refresh();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new MsgInviteCriticismBackClickListener(MsgInviteCriticismActivity.this));
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // Wired only inside the action bar branch, so without an action bar the clear
                // button gets no listener.
                TextView msgClearView = (TextView) findViewById(R.id.msg_clear_btn);
                msgClearView.setOnClickListener(new MsgInviteCriticismClickListener(MsgInviteCriticismActivity.this));
                ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), MsgInviteCriticismActivity.this);
            }
        }
    }

    final void showClearDialog() {

        new MaterialDialog.Builder(MsgInviteCriticismActivity.this)
                .title(getResources().getString(R.string.msg_dialog_title))
                .content(getResources().getString(R.string.msg_dialog_content))
                .positiveText(getResources().getString(R.string.msg_dialog_positive_btn))
                .negativeText(getResources().getString(R.string.msg_dialog_negative_btn))
                .callback(new MsgInviteCriticismDialogCallback(MsgInviteCriticismActivity.this))
                .show();
    }

    private void setupRecyclerView() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The same refresh layout is also stored as a View anchor for showMessage.
        swipeRefreshView = swipeRefresh;
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView = (RecyclerView) findViewById(R.id.simpleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(MsgInviteCriticismActivity.this));

        // The adapter takes the very list object the activity holds. Unlike the comment screen, it
        // gets no selection array.
        adapter = new InviteCriticismAdapter(MsgInviteCriticismActivity.this, inviteList);
        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new MsgInviteCriticismRefreshListener(MsgInviteCriticismActivity.this));

        recyclerView.addOnScrollListener(new MsgInviteCriticismScrollListener(MsgInviteCriticismActivity.this));
    }

    public void refresh() {

        // Resetting the cursor first makes the next load start from the newest page. During an
        // in-flight load, only the cursor reset and the spinner happen.
        lastId = 0;
        // Posting defers showing the indicator until the refresh layout has been laid out.
        swipeRefresh.post(new MsgInviteCriticismShowRefreshTask(MsgInviteCriticismActivity.this));
        loadMessages();
    }

    public void loadMessages() {

        if(!loading) {
            // Without a network, the spinner hide is posted and a snackbar is shown, with loading
            // left false so a retry is possible.
            if(!NetworkUtils.isNetworkAvailable(MsgInviteCriticismActivity.this)) {
                swipeRefresh.post(new MsgInviteCriticismHideRefreshTask(MsgInviteCriticismActivity.this));
                Snackbar.make(findViewById(android.R.id.content), R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
            } else {
                loading = true;

                // For example, lastId 120 produces /messages/work_invite?page_size=20&last_id=120.
                String url = workInviteUrl + "?page_size=20";
                if(lastId != 0) {
                    url += ("&last_id=" + lastId);
                }
                HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url,
                        new MsgInviteCriticismResponseListener(MsgInviteCriticismActivity.this),
                        new MsgInviteCriticismErrorListener(MsgInviteCriticismActivity.this),
                        this);
                RequestManager.getInstance(MsgInviteCriticismActivity.this).addToRequestQueue(request);
            }
        }
    }

    public void clearMessages() {
            // Sent without checking the network or the loading flag.
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, clearWorkInviteUrl,
                    new MsgInviteCriticismClearResponseListener(MsgInviteCriticismActivity.this),
                    new MsgInviteCriticismClearErrorListener(MsgInviteCriticismActivity.this),
                    this);
            if (firstId != 0) {
                request.addParam("first_id", firstId + "");
            }
            RequestManager.getInstance(MsgInviteCriticismActivity.this).addToRequestQueue(request);
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Paired with the removal in onPause, so the activity listens for offsets only while
        // resumed.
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

        // Any tap within 500 ms of the last handled one goes straight to super. Because timestamp
        // moves only on handled taps, taps at 0, 400 and 700 ms handle the first and the third.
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

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // Swipe-to-refresh is on only at offset 0, when the app bar is fully expanded. Any
        // negative offset turns it off so scrolling up expands the bar instead of refreshing.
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
        // Shown and hidden by alpha alone, with the view's visibility and layout unchanged.
        emptyView.setAlpha(1);
    }

    public void hideEmptyView() {
        emptyView.setAlpha(0);
    }

    public void showMessage(String msg) {
        // Anchored on the refresh layout rather than the content root used by the handler.
        Snackbar.make(swipeRefreshView, msg, Snackbar.LENGTH_LONG).show();
    }

}
