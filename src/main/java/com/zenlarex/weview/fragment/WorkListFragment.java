/*
 * Home feed of works on a drawer screen, paged by the ID of the last work received. getInstance
 * keeps a single instance until it is destroyed. onViewCreated wires the swipe-refresh, adapter,
 * scroll listener and publish button, then calls reload. loadPage sends a GET to /works/home, and
 * WorkResponseListener or WorkErrorListener then updates the shared works, lastId, hasMore and
 * loading fields. onActivityResult applies edits and removals that screens opened from the list
 * report back by position.
 */
package com.zenlarex.weview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.DrawerActivity;
import com.zenlarex.weview.adapter.WorkListAdapter;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Criticism;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WorkListFragment extends BaseDrawerFragment {
    WorkListAdapter workAdapter;
    List<Work> works = new ArrayList<Work>();
    /**
     * 0 marks the next request as a first page. Otherwise it holds the ID of the last parsed work,
     * sent as last_id.
     */
    int lastId = 0;
    /**
     * hasMore turns false once a page returns fewer than 20 works. loading is set by loadPage and
     * cleared by either Volley listener.
     */
    boolean hasMore = true;
    boolean loading = false;
    /**
     * The most recently queued request, kept so a first-page load can cancel it.
     */
    HeaderStringRequest pageRequest;
    private static WorkListFragment instance;


    /**
     * Returns the same fragment on every call until it is destroyed, so its works list and paging
     * state persist between uses.
     */
    public static WorkListFragment getInstance() {
        if (instance == null) {
            instance = new WorkListFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed fragment is not kept, so it holds on to no activity or views.
        if (instance == this) {
            instance = null;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity's nullContainer is kept as emptyView and starts hidden.
        emptyView = ((DrawerActivity) getActivity()).nullContainer;
        emptyView.setVisibility(View.GONE);
        // initViews must run before reload, because reload posts to swipeRefresh.
        initViews();
        reload();
    }

    public View emptyView;

    private void initViews() {
        //获取swipe控件

        swipeRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //获取控件
        recyclerView = (RecyclerView) getView().findViewById(R.id.simpleList);

        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        //将适配器与数据绑定在一起
        workAdapter = new WorkListAdapter(this, works);
        recyclerView.setAdapter(workAdapter);

        swipeRefresh.setOnRefreshListener(new WorkRefreshListener(this));

        recyclerView.addOnScrollListener(new WorkScrollListener(this));

        fab.setImageResource(R.drawable.icon_fab_publish);
        fab.setOnClickListener(new PublishClickListener(this));
    }

    /**
     * Same near-end check as WorkScrollListener but without the dy > 0 condition, so it can run
     * without a scroll. With 25 rows, it loads once position 21 or later is visible.
     */
    public void loadMoreIfNeeded() {
        RecyclerView.LayoutManager layoutManager =
                recyclerView.getLayoutManager();
        if (!hasMore || loading) {
            return;
        }
        //find the last item in the adapter
        int lastVisibleItem =
                ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
        if (lastVisibleItem
                >= layoutManager.getItemCount() - 4) {
            loadPage();
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.app_name;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main;
    }

    public void reload() {
        // Only lastId is reset. loadPage then sees lastId 0, and the response replaces works
        // instead of appending to it.
        lastId = 0;
        swipeRefresh.post(new WorkRefreshStartRunnable(this));
        loadPage();
    }

    /**
     * The loading flag blocks overlapping requests until the response or error listener clears it.
     * When offline, the spinner stops and loading stays false. A first-page load (lastId reset by
     * a refresh) cancels a later page still in flight, whose response would otherwise see lastId 0
     * and show that page as the first.
     */
    public void loadPage() {
        if (loading && lastId == 0) {
            pageRequest.cancel();
            loading = false;
        }
        if (loading) {
            return;
        }
        // When offline, the spinner stops and a snackbar is shown on the fab.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            swipeRefresh.post(new WorkRefreshStopRunnable(this));
            Snackbar.make(fab, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        } else {
            loading = true;
            String newUrl = AppConstants.stagingApiUrl + "/works/home";

            // Example: the first page is /works/home?page_size=20. After a page ending with work
            // 812, the next request is /works/home?page_size=20&last_id=812.
            newUrl += "?page_size=20";
            if (lastId != 0) {
                newUrl += "&last_id=" + lastId;
            }

            HeaderStringRequest headerStringRequest = new HeaderStringRequest(Request.Method.GET, newUrl,
                    new WorkResponseListener(this), new WorkErrorListener(this), getActivity());
            // Stored before queueing so that a later first-page load can cancel it.
            pageRequest = headerStringRequest;
            RequestManager.getInstance(getActivity()).addToRequestQueue(headerStringRequest);
        }
    }

    private Gson gson = new Gson();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch reads the position extra and acts only when it is inside works, so a missing
        // position (default -1) or one past the end is ignored. Request code 13 results update or
        // remove an album row, 15 results update a work's criticism or remove the row, and 8 with
        // result 9 reloads the feed.
        if (requestCode == 13) {
            if (resultCode == 14) {
                String albumStr = data.getStringExtra("album");
                Album album = gson.fromJson(albumStr, Album.class);
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && position < works.size()) {
                    // The album returned as JSON replaces the work's album, and only that row is
                    // refreshed.
                    works.get(position).setAlbum(album);
                    workAdapter.refreshItemViews(recyclerView, position);
                }
            } else if (resultCode == 22) {
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && position < works.size()) {
                    workAdapter.deleteAlbum(position);
                }
            } else if (resultCode == 19) {
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && position < works.size()) {
                    workAdapter.removeItem(position);
                }
            }
        } else if (requestCode == 15) {
            if (resultCode == 16) {
                String criticismStr = data.getStringExtra("criticism");
                Criticism criticism = gson.fromJson(criticismStr, Criticism.class);
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && position < works.size()) {
                    Work work = works.get(position);
                    // The returned values are merged into the work's existing criticism object in
                    // place.
                    work.getCriticism().updateCriticism(criticism);
                }
            } else if (resultCode == 21) {
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && position < works.size()) {
                    workAdapter.deleteWork(position);
                }
            } else if (resultCode == 20) {
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && position < works.size()) {
                    workAdapter.removeItemAfterDelete(position);
                }
            }
        } else if (requestCode == 8) {
            if (resultCode == 9) {
                // Reloads the feed rather than inserting a row, so the first page is fetched from
                // the server again.
                reload();
            }
        }
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return super.handleKeyEvent(keyCode, event);
    }


}
