/*
 * Shows a paged, pull-to-refresh list of users inside either a DiscoveryUsersActivity or a
 * PreviewActivity, and getInstance shares one fragment until it is destroyed. The paging state
 * lives in package fields shared with UsersRefreshListener, UsersScrollListener,
 * UsersResponseListener and UsersErrorListener: pageCount, pageSize, hasMore and loading. Refresh
 * resets pageCount through reloadUsers, and scrolling near the end calls loadUsers. The response
 * listener appends users, advances pageCount and clears loading. Pull-to-refresh is enabled only
 * while the host's app bar is fully expanded.
 */
package com.zenlarex.weview.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.AnimatedBaseActivity;
import com.zenlarex.weview.activity.DiscoveryUsersActivity;
import com.zenlarex.weview.activity.PreviewActivity;
import com.zenlarex.weview.adapter.UserAdapter;
import com.zenlarex.weview.entity.DiscoveryUser;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DiscoveryUsersFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private static DiscoveryUsersFragment instance;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    UserAdapter adapter;
    private AppBarLayout appBarLayout;

    /**
     * Set when a request is queued and cleared by the response or error listener; while it is
     * true, loadUsers queues nothing unless pageCount is 0.
     */
    boolean loading = false;
    List<DiscoveryUser> users = new ArrayList<DiscoveryUser>();

    //翻页信息
    boolean hasMore = true;
    /**
     * Sent as page_size, and UsersResponseListener compares the returned count with it, so a page
     * of fewer than 10 users ends paging.
     */
    int pageSize = 10;
    /**
     * Number of pages already answered, sent as page_count; 0 means the next response replaces the
     * list instead of appending to it.
     */
    int pageCount = 0;
    /**
     * Kept so that a first-page load can cancel the page request still in flight.
     */
    HeaderStringRequest pageRequest;
    private final UsersMessageHandler handler = new UsersMessageHandler(getActivity());
    /**
     * Created lazily. Every later call returns the same instance until it is destroyed, so its
     * list and paging state carry over.
     */
    public static DiscoveryUsersFragment getInstance() {
        if (instance == null) {
            instance = new DiscoveryUsersFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed fragment is not kept, so it holds on to no activity or views, and the next
        // host gets a fresh one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_discovery_users, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The app bar comes from a DiscoveryUsersActivity, otherwise from a PreviewActivity; any
        // other host throws ClassCastException here.
        if (getActivity() instanceof DiscoveryUsersActivity) {
            appBarLayout = ((DiscoveryUsersActivity) getActivity()).appBarLayout;
        } else {
            appBarLayout = ((PreviewActivity) getActivity()).appBarLayout;
        }
        initViews();
        reloadUsers();
    }

    private void initViews(){
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) getView().findViewById(R.id.simpleList);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // UserAdapter wraps the users list itself, so changes made by UsersResponseListener appear
        // after its notifyDataSetChanged. The host must also be an AnimatedBaseActivity.
        adapter = new UserAdapter((AnimatedBaseActivity) getActivity(), users);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new UsersRefreshListener(this));
        recyclerView.addOnScrollListener(new UsersScrollListener(this));
    }
    public void reloadUsers(){
        pageCount = 0;
        // The show runnable is posted first; a hide runnable that loadUsers posts when there is no
        // network comes after it, so the spinner ends hidden.
        refreshLayout.post(new ShowUsersRefreshRunnable(this));
        loadUsers();
    }

    public void loadUsers() {
        // A first-page load (pageCount reset by a refresh) replaces a later page still in flight,
        // whose response would otherwise see pageCount 0 and show that page as the first.
        if (loading && pageCount == 0) {
            pageRequest.cancel();
            loading = false;
        }
        if (!loading) {
            // Without a network nothing is queued and loading stays false, so a later refresh or
            // scroll can retry. The Snackbar is anchored to the activity's content view.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                refreshLayout.post(new HideUsersRefreshRunnable(this));
                Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
                return;
            }
            loading = true;
            // With pageCount 3 the query is page_size=10&page_count=3; unlike the album list, no
            // last-item cursor is sent.
            String url = AppConstants.stagingApiUrl + "/discover/users?page_size=" + pageSize + "&page_count=" + pageCount;
            HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url,
                    new UsersResponseListener(this),
                    new UsersErrorListener(this),
                    getActivity());
            pageRequest = stringRequest;
            RequestManager.getInstance(getActivity()).addToRequestQueue(stringRequest);
        }
    }

    /**
     * Writes the throwable's stack trace, then the trace of each cause along the getCause chain,
     * into one string and logs it under pageName. UsersResponseListener calls it when parsing
     * fails.
     */
    void logError(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter pw = new PrintWriter(stringWriter);
        th.printStackTrace(pw);
        Throwable e = th.getCause();
        while (e != null) {
            e.printStackTrace(pw);
            e = e.getCause();
        }
        pw.close();
        String err = stringWriter.toString();
        LogUtil.error(pageName, err);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause; appBarLayout is set in
        // onViewCreated, before the first onResume.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Refresh is enabled only at offset 0, the fully expanded app bar, and disabled at any
        // other offset.
        if (verticalOffset == 0) {
            if (refreshLayout != null)
                refreshLayout.setEnabled(true);
        } else {
            if (refreshLayout != null)
                refreshLayout.setEnabled(false);
        }
    }


    /**
     * Scrolls with animation to the adapter position; recyclerView is set in initViews, so this
     * must not be called before onViewCreated.
     */
    public void scrollToPosition(final int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * For messages with what 0, shows message.obj's text in a Snackbar. The activity is held
     * weakly, so messages that arrive after it is collected are dropped.
     */
    private static class UsersMessageHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        public UsersMessageHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        public void handleMessage(Message message) {
            Activity activity = activityRef.get();
            if (activity != null) {
                switch (message.what) {
                    case 0:
                        Snackbar.make(activity.findViewById(android.R.id.content), message.obj.toString(), Snackbar.LENGTH_LONG).show();
                        break;
                }
            }
        }
    }
}
