/*
 * Shows a paged, pull-to-refresh list of discovery works for one categoryId and order inside a
 * PreviewActivity. The paging state lives in package fields that separate listener classes read
 * and write: lastId, pageCount, hasMore and loading. AlbumRefreshListener and reloadAlbums reset
 * the cursors, while AlbumScrollListener and loadMoreIfNeeded call loadAlbums near the end of the
 * list. AlbumsResponseListener or AlbumsErrorListener then clears loading and the spinner.
 * Pull-to-refresh is enabled only while the activity's app bar is fully expanded.
 */
package com.zenlarex.weview.fragment;

import android.content.Intent;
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
import com.zenlarex.weview.activity.PreviewActivity;
import com.zenlarex.weview.adapter.WorkAdapter;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAlbumFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    public SwipeRefreshLayout refreshLayout;
    public AppBarLayout appBarLayout;
    public RecyclerView recyclerView;
    /**
     * Wraps the same albums list that the response listener clears and appends to, then announces
     * with notifyDataSetChanged.
     */
    WorkAdapter adapter;
    boolean hasMore = true;
    /**
     * True from when a request is queued until its response or error listener runs; it keeps a
     * second page request from being queued, and both scroll checks also test it.
     */
    boolean loading = false;
    public int categoryId = -1;
    public int order = 0;
    List<Work> albums = new ArrayList<Work>();
    /**
     * Cursors for the next request. lastId is the ID of the previous page's last work and is sent
     * only when non-zero, and pageCount counts answered pages. When both are 0, the next response
     * replaces the list.
     */
    int lastId = 0;
    int pageCount = 0;
    /**
     * Kept so that a first-page load can cancel the page request still in flight.
     */
    HeaderStringRequest pageRequest;
    private Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_discovery_album, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, and onPause removes it, so the activity's app bar stops
        // calling a paused fragment. appBarLayout is set in onViewCreated, which runs before
        // onResume.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Refresh is allowed only at offset 0, the fully expanded app bar; any other offset
        // disables it.
        if (verticalOffset == 0) {
            if (refreshLayout != null)
                refreshLayout.setEnabled(true);
        } else {
            if (refreshLayout != null)
                refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a PreviewActivity, whose app bar onResume needs. Views are looked up
        // only after the view exists, and then the first page is requested.
        PreviewActivity activity = (PreviewActivity) getActivity();
        appBarLayout = activity.appBarLayout;
        initViews();
        reloadAlbums();
    }

    public void reloadAlbums(){
        lastId = 0;
        pageCount = 0;
        // The spinner is shown through post, so it runs from the layout's queue. If loadAlbums
        // finds no network, its hide runnable is posted after this one and runs last, leaving the
        // spinner off.
        refreshLayout.post(new ShowAlbumRefreshRunnable(this));
        loadAlbums();
    }


    private void initViews(){
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView = (RecyclerView) getView().findViewById(R.id.simpleList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new WorkAdapter(this, albums);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new AlbumRefreshListener(this));
        recyclerView.addOnScrollListener(new AlbumScrollListener(this));
    }

    public void loadAlbums() {
        // A first-page load (cursors reset by a refresh) replaces a later page still in flight,
        // whose response would otherwise see the reset cursors and show that page as the first.
        if (loading && lastId == 0 && pageCount == 0) {
            pageRequest.cancel();
            loading = false;
        }
        if (!loading) {
            // Without a network nothing is queued and loading stays false, so a later scroll or
            // refresh can retry.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                Snackbar.make(recyclerView, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
                refreshLayout.post(new HideAlbumRefreshRunnable(this));
                return;
            }
            loading = true;
            // With categoryId -1, order 0, pageCount 2 and lastId 57, the query is
            // category_id=-1&order=0&page_size=20&page_count=2&last_id=57. The page size of 20
            // matches the end-of-list test in AlbumsResponseListener.
            String url = AppConstants.stagingApiUrl + "/discover/works?category_id=" + categoryId + "&order=" + order + "&page_size=20&page_count=" + pageCount;
            if (lastId != 0)
                url = url + "&last_id=" + lastId;
            HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url, new AlbumsResponseListener(this),
                    new AlbumsErrorListener(this), getActivity());
            pageRequest = stringRequest;
            RequestManager.getInstance(getActivity()).addToRequestQueue(stringRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 13 is handled, and the result code picks one of three updates. Each
        // update applies only when the returned position lies inside albums, so a missing position
        // extra (default -1) is ignored.
        if (requestCode == 13) {
            if (resultCode == 14) {
                // The album JSON is parsed with Gson and set on the work at that position before
                // refreshLikeView redraws that row.
                String albumStr = data.getStringExtra("album");
                Album album = gson.fromJson(albumStr, Album.class);
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && position < albums.size()) {
                    Work work = albums.get(position);
                    work.setAlbum(album);
                    adapter.refreshLikeView(recyclerView, position);
                }
            } else if (resultCode == 22) {
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && position < albums.size()) {
                    adapter.deleteWork(position);
                }
            } else if (resultCode == 19) {
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && position < albums.size()) {
                    adapter.removeWork(position);
                }
            }
        }
    }

    /**
     * Uses the same trigger as AlbumScrollListener, but without any scroll movement, so it can be
     * called directly. It loads when more pages exist, no request is pending and one of the last
     * four items is visible.
     */
    public void loadMoreIfNeeded() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (hasMore && !loading && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4) {
            loadAlbums();
        }
    }
}
