/*
 * Shows fans or follows as a list paged 20 rows at a time. refresh and the pull-to-refresh
 * listener reset lastId to 0 and call loadNextPage, which queues a HeaderStringRequest.
 * FollowListResponseListener then fills users, advances lastId, sets hasMore and clears loading,
 * while FollowListErrorListener only clears the spinner and loading. The scroll listener and
 * loadMoreIfNeeded call loadNextPage near the list end, sharing loading, lastId and hasMore with
 * those package classes as the paging state. Follow changes returned in onActivityResult are also
 * posted on EventBus, so list instances whose user visible hint is false apply them in
 * onEventMainThread.
 */
package com.zenlarex.weview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.DrawerActivity;
import com.zenlarex.weview.adapter.FollowAdapter;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.jpush.PushInfo;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FollowListFragment extends BaseFragment {

    /**
     * Built in initViews over the same users list object, so rows change by mutating users and
     * then calling a notify method.
     */
    FollowAdapter adapter;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;

    /**
     * Kept as one list object because the adapter was given this reference; changes made here plus
     * a notify call update the rows.
     */
    public List<User> users = new ArrayList<>();
    /**
     * Paging cursor: 0 means the first page, otherwise it is the id of the last entry of the
     * previous page. A value of 0 also tells the response listener to clear users before adding.
     */
    int lastId = 0;
    /**
     * False after a page of fewer than 20 entries, which stops scroll-triggered loads until a
     * later response sets it true again.
     */
    boolean hasMore = true;
    /**
     * True while a request is in flight; loadNextPage does nothing while it is set, and both
     * response listeners clear it.
     */
    boolean loading = false;
    /**
     * 0 selects follows and 1 selects fans. It defaults to 1 and is overwritten in onCreate when
     * arguments exist; in that case a missing key gives 0.
     */
    public int listType = 1;
    private Gson gson = new Gson();
    private final String fansUrl = AppConstants.stagingApiUrl + "/follows/fans";
    private final String followsUrl = AppConstants.stagingApiUrl + "/follows/follows";
    /**
     * Starts at the fans URL to match the default listType of 1.
     */
    private String currentUrl = fansUrl;

    /**
     * Maps 0 to the follows URL and 1 to the fans URL; any other value leaves currentUrl
     * unchanged. The listType field itself is not touched here.
     */
    public void setListType(int listType) {
        switch (listType) {
            case 0: {
                currentUrl = followsUrl;
            }
            break;
            case 1: {
                currentUrl = fansUrl;
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty placeholder belongs to the hosting DrawerActivity, so this cast requires that
        // host. It stays hidden until a response shows the list is empty.
        emptyView = ((DrawerActivity) getActivity()).nullContainer;
        emptyView.setVisibility(View.GONE);
        // initViews must run before refresh, which posts to refreshLayout and loads into the
        // adapter.
        initViews();
        refresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate reads the arguments, so listType here still holds its
        // field value, which is 1 unless set from outside. The first such fragment becomes the
        // parent's current page.
        if (((ContactsFragment) getParentFragment()).currentPage == null && listType == 1) {
            ((ContactsFragment) getParentFragment()).currentPage = this;
        }
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        recyclerView = (RecyclerView) getView().findViewById(R.id.simpleList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the parent fragment cast to ContactsFragment, so this fragment must
        // be nested in one.
        adapter = new FollowAdapter((ContactsFragment) getParentFragment(), users);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new FollowRefreshListener(FollowListFragment.this));
        recyclerView.addOnScrollListener(new FollowScrollListener(FollowListFragment.this));
    }

    public void refresh() {
        // Resetting the cursor makes the response listener replace the list instead of appending
        // to it.
        lastId = 0;
        // Posted to the view's message queue. When offline, loadNextPage posts a
        // HideRefreshRunnable that runs after this one and turns the spinner back off.
        refreshLayout.post(new ShowRefreshRunnable(FollowListFragment.this));
        loadNextPage();
    }

    public void loadNextPage() {
        // A call made while a request is in flight is dropped.
        if (!loading) {
            // Offline path: no request is made, loading stays false, the spinner is hidden and a
            // long snackbar is shown.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                refreshLayout.post(new HideRefreshRunnable(FollowListFragment.this));
                Snackbar.make(getView(), R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
            } else {
                loading = true;
                // Example: on the fans list after a page whose last id was 57, the URL becomes the
                // fans URL plus ?page_size=20&last_id=57. With lastId 0 the last_id parameter is
                // left out.
                String url = currentUrl + "?page_size=20";
                if (lastId != 0) {
                    url += ("&last_id=" + lastId);
                }
                HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url
                        , new FollowListResponseListener(FollowListFragment.this),
                        new FollowListErrorListener(FollowListFragment.this), getActivity());
                RequestManager.getInstance(getActivity()).addToRequestQueue(request);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 4 with result code 2; data must then carry the position and
        // the user JSON.
        if (requestCode == 4 && resultCode == 2) {
            int position = data.getIntExtra("position", 0);
            User updatedUser = gson.fromJson(data.getStringExtra("user"), User.class);
            // A position outside the list skips the local update, but the event below is still
            // posted.
            if (position >= 0 && position < users.size()) {
                // On the follows list an unfollowed user no longer belongs, so the row is removed.
                // Otherwise the stored user is merged with the returned one and only that row
                // rebinds.
                if (!updatedUser.is_followed() && listType == 0) {
                    this.adapter.removeUser(position);
                } else {
                    users.get(position).updateUser(updatedUser);
                    this.adapter.refreshItem(recyclerView, position);
                }
            }
            // Broadcasts the same user JSON with request code 4 so other list instances can sync.
            // This instance receives it too, but onEventMainThread acts only while
            // getUserVisibleHint is false.
            PushInfo info = new PushInfo(4);
            info.setMessage(data.getStringExtra("user"));
            EventBus.getDefault().post(info);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt("FRAGMENT_CONTACTS_TYPE", 0);
            setListType(listType);
        }
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Called after a row is removed. An emptied list shows the empty placeholder, as after a load.
     */
    public void onItemRemoved() {
        if (users.isEmpty()) {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected int getLayoutResId() {
        return R.layout.fragment_followed;
    }

    public void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Pull-to-refresh is enabled only at app bar offset 0. The null checks cover calls made before
     * initViews.
     */
    public void setSwipeEnabled(int verticalOffset) {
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
    public void onResume() {
        super.onResume();
        // Applies the same rule as setSwipeEnabled, reading the host's stored appBarOffset when
        // the fragment resumes.
        if (getActivity() instanceof DrawerActivity) {
            if (((DrawerActivity) getActivity()).appBarOffset == 0) {
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(true);
                }
            } else {
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the hint on pause makes onEventMainThread treat this instance as a background
        // list that applies follow events.
        setUserVisibleHint(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Applies a follow change posted with request code 4, parsing the user from the message JSON.
     */
    public void onEventMainThread(PushInfo info) {
        if (info.getRequestCode() == 4) {
            // Fans list: every row with the matching ID gets the new follow flag, since the loop
            // does not stop at the first match. The list's size does not change in this branch.
            if (listType == 1) {
                int position = 0;
                if (!getUserVisibleHint()) {
                    User user = gson.fromJson(info.getMessage(), User.class);
                    for (User u : users) {
                        if (u.getID() == user.getID()) {
                            u.setIs_followed(user.is_followed());
                            adapter.notifyItemChanged(position);
                        }
                        // position tracks the index of u, so notifyItemChanged rebinds the right
                        // row.
                        position++;
                    }
                }
            } else {
                // Follows list: only the first matching row is updated. After the loop, position
                // is that row's index if it was listed, or users.size() if not.
                int position = 0;
                boolean listed = false;
                if (!getUserVisibleHint()) {
                    User user = gson.fromJson(info.getMessage(), User.class);
                    for (User u : users) {
                        if (u.getID() == user.getID()) {
                            listed = true;
                            u.setIs_followed(user.is_followed());
                            adapter.notifyItemChanged(position);
                            break;
                        }
                        position++;
                    }
                    // A newly followed user who is not yet listed is put at the top, and the
                    // background switches to the filled-list colour. Example: following a user
                    // absent from three rows makes users four long, with that user at index 0.
                    if (user.is_followed() && !listed) {
                        users.add(0, user);
                        recyclerView.setBackgroundColor(this.getResources().getColor(R.color.main_fragment_background));
                        adapter.notifyItemInserted(0);
                    }
                    // An unfollowed user who was listed is removed at the index the loop found.
                    if (!user.is_followed() && listed) {
                        adapter.removeUser(position);
                    }
                }
            }
        }
    }

    /**
     * Example: with 20 items the trigger point is position 16, so a last visible position of 16 or
     * more loads the next page if hasMore is set and no request is in flight. Unlike the scroll
     * listener, this check does not require downward movement.
     */
    public void loadMoreIfNeeded() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // the list has more item, the loading is free and the last item is visible now
        if (hasMore && !loading &&
                layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4) {
            loadNextPage();
        }
    }
}
