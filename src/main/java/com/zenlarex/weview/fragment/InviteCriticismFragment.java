/*
 * Shows a paged list of users for one work, fetched from one of four endpoints chosen by the
 * INVITE_CRITICISM_TYPE argument, and keeps each row's invited flag in step with push events.
 * onCreate picks the URL, and onViewCreated wires the swipe-refresh, adapter and scroll listener
 * and starts the first load. loadPage sends a GET whose result is handled by
 * InviteResponseListener or InviteErrorListener. Those listeners, the refresh listener and the
 * scroll listener all read and write this fragment's package-private fields criticisms, pageCount,
 * hasMore and loading. The host activity must be an InviteCriticismActivity, because its appBar,
 * toolbar and album are read directly.
 */
package com.zenlarex.weview.fragment;

import android.os.Bundle;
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
import com.zenlarex.weview.activity.InviteCriticismActivity;
import com.zenlarex.weview.adapter.InviteAdapter;
import com.zenlarex.weview.entity.InviteCriticism;
import com.zenlarex.weview.jpush.PushInfo;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class InviteCriticismFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener{
    public SwipeRefreshLayout refreshLayout;
    InviteAdapter adapter;
    public AppBarLayout appBar;
    /**
     * Backing list handed to the adapter. The response listener clears and appends to it in place,
     * so this same instance must stay in use.
     */
    List<InviteCriticism> criticisms = new ArrayList<InviteCriticism>();
    /**
     * hasMore turns false once a page returns fewer than 20 rows. loading is set by loadPage and
     * cleared by either Volley listener, which keeps requests from overlapping.
     */
    boolean hasMore = true;
    boolean loading = false;
    int lastId = 0;
    private final String recommendUrl = AppConstants.stagingApiUrl + "/work_invite/recommend_users";
    private final String fansUrl = AppConstants.stagingApiUrl + "/work_invite/fans";
    private final String followsUrl = AppConstants.stagingApiUrl + "/work_invite/follows";
    private final String inviteUrl = AppConstants.stagingApiUrl + "/work_invite";
    /**
     * Stays on the recommend endpoint when the fragment has no arguments.
     */
    private String url = recommendUrl;

    int inviteType = 0;
    /**
     * An unknown type falls to default and leaves url unchanged.
     */
    public void selectUrl(int type){
        switch (type){
            case typeRecommend:
                url = recommendUrl;
                break;
            case typeFans:
                url =  fansUrl;
                break;
            case typeFollows:
                url = followsUrl;
                break;
            case typeInvite:
                url = inviteUrl;
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    protected int getLayoutResId() {
        return R.layout.fragment_invite_criticism;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to typeRecommend. For example, type 2 selects followsUrl.
            inviteType = getArguments().getInt("INVITE_CRITICISM_TYPE", typeRecommend);
            selectUrl(inviteType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset listener is added here and removed in onPause, so it runs only while the
        // fragment is resumed.
        appBar.addOnOffsetChangedListener(this);
        ((InviteCriticismActivity)getActivity()).toolbar.setOnClickListener(this);
        // EventBus rejects a second registration of the same subscriber, and onResume runs on
        // every return to the screen. The registration is kept until onDestroy, so push events
        // still reach the list while it is paused.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        appBar.removeOnOffsetChangedListener(this);
        // With the hint cleared, onEventMainThread no longer returns early for the invite type, so
        // a paused list still applies push updates.
        setUserVisibleHint(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only when the app bar is fully expanded (offset 0). Any other
        // offset disables it.
        if (verticalOffset == 0) {
            if (refreshLayout != null) {
                refreshLayout.setEnabled(true);
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // appBar must be set before onResume uses it; onViewCreated runs first in the fragment
        // lifecycle.
        appBar = ((InviteCriticismActivity) getActivity()).appBar;
        initViews();
        reload();
    }

    public void reload() {
        // A pageCount of 0 makes the response listener clear the list before adding rows. The
        // spinner start is posted to the layout's queue rather than called directly.
        lastId = 0;
        pageCount = 0;
        refreshLayout.post(new InviteRefreshStartRunnable(this));
        loadPage();
    }

    private void initViews() {
        //获取swipe控件
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //获取控件
        recyclerView = (RecyclerView) getView().findViewById(R.id.simpleList);
        //创建默认的线性LayoutManager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        //将适配器与数据绑定在一起
        InviteCriticismActivity activity = (InviteCriticismActivity) getActivity();
        adapter = new InviteAdapter(activity, criticisms, ((InviteCriticismActivity)getActivity()).album.getID());
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new InviteRefreshListener(this));

        // Starts disabled; onOffsetChanged enables it once the app bar reports offset 0.
        refreshLayout.setEnabled(false);

        recyclerView.addOnScrollListener(new InviteScrollListener(this));
    }

    /**
     * Zero-based page index sent as page_count. It advances after each parsed response and is
     * reset by reload and pull-to-refresh.
     */
    int pageCount = 0;

    public void loadPage() {
        // A call made while a request is in flight returns at once.
        if(loading){
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Snackbar.make(recyclerView, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
            // When offline, a snackbar is shown and the spinner is stopped. loading stays false,
            // so a later call can retry.
            refreshLayout.post(new InviteRefreshStopRunnable(this));
        } else {
            loading = true;

            int workId = ((InviteCriticismActivity)getActivity()).album.getID();

            // Example: work 57 on the fans type, second page, gives the fans URL plus
            // ?work_id=57&page_size=20&page_count=1. The page size of 20 matches the response
            // listener's end-of-list check.
            String newUrl = url+ "?work_id="+workId;
            newUrl += "&page_size=20";
            newUrl += "&page_count="+pageCount;
            HeaderStringRequest headerStringRequest = new HeaderStringRequest(Request.Method.GET, newUrl,
                    new InviteResponseListener(this), new InviteErrorListener(this), getActivity());
            RequestManager.getInstance(getActivity()).addToRequestQueue(headerStringRequest);
        }
    }

    @Override
    public void onClick(View v) {
        // The first toolbar tap only records the time. A second tap within 2000 ms scrolls the
        // list to the top.
        if (recyclerView != null) {
            long now = System.currentTimeMillis();

            // startTime is a static in AppConstants, so taps recorded elsewhere also count.
            // Example: taps at 10000 and 11500 ms scroll, because the second tap does not update
            // startTime. A tap at 14000 ms is 4000 ms after the recorded 10000, so it only records
            // again.
            if (now - AppConstants.startTime >= 2000L) {
                AppConstants.startTime = now;
            } else {
                recyclerView.smoothScrollToPosition(0);
           }
        }
    }

    public RecyclerView recyclerView;
    private Gson gson = new Gson();
    /**
     * EventBus calls this on the main thread for each posted PushInfo, and only request code 3 is
     * handled. getLevel is read as the user ID and isEnabled as the new invited state.
     */
    public void onEventMainThread(PushInfo pushInfo){
        if (pushInfo.getRequestCode() == 3){
            // For the invite type, a visible fragment ignores the event. Otherwise each row for
            // that user is updated. If no row matched and the status is true, the message JSON is
            // parsed into a new row at the top.
            if (inviteType == typeInvite){//邀请的cell
                if(getUserVisibleHint() == true){
                    return;
                }
                int i=0;
                int userId = pushInfo.getLevel();
                boolean status = pushInfo.isEnabled();
                boolean hasUserId = false;
                // The loop continues after a match, so duplicate rows for the same user are all
                // updated; i tracks the adapter position.
                for (InviteCriticism criticism : criticisms){
                    if (criticism.getUser().getID() == userId){
                        criticism.setIsInvited(status);
                        adapter.notifyItemChanged(i);
                        hasUserId = true;
                    }
                    i++;
                }
                if(status == true && hasUserId == false){
                    InviteCriticism user = gson.fromJson(pushInfo.getMessage(), InviteCriticism.class);
                    criticisms.add(0, user);
                    adapter.notifyItemInserted(0);
                }
            }else {
                int userId = pushInfo.getLevel();
                boolean status = pushInfo.isEnabled();
                int j = 0;
                for (InviteCriticism criticism : criticisms){
                    if (criticism.getUser().getID() == userId){
                        criticism.setIsInvited(status);
                        adapter.notifyItemChanged(j);
                    }
                    j++;
                }
            }

        }
    }
}
