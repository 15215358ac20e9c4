/*
 * Shows one user's profile header and a paged list of their works, and sends follow and unfollow
 * requests for that user. onCreate resolves the user, binds the views, fills the header and starts
 * the first page, and loadMoreIfNeeded calls loadWorks again near the end of the list. The helper
 * listeners work directly on the public fields (works, photos, lastId, hasMore, loading,
 * followButton), so those fields are the state shared with them.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.adapter.PersonWorkAdapter;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Criticism;
import com.zenlarex.weview.entity.Photo;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.zenlarex.weview.util.ToolbarTinter;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A user's profile and works, 20 per page. Opened with the user as JSON under "user" (and the
 * caller's row under "position"), or with no extras for one's own profile. Result 2 carries the
 * user back, with its follow state.
 */
public class PersonCenterActivity extends AnimatedBaseActivity {

    /**
     * The shown profile; the follow click listener and the unfollow error listener flip its follow
     * flag.
     */
    public User user;
    public boolean isSelf;
    public TextView followButton;
    /**
     * Backing list of PersonWorkAdapter; onActivityResult indexes it with the position a detail
     * screen returns.
     */
    public List<Work> works = new ArrayList<Work>();
    /**
     * Nothing in this class fills it; headerPicture shows element 0 once it has any.
     */
    public List<Photo> photos = new ArrayList<Photo>();
    public List<Integer> albumIds = new ArrayList<Integer>();
    public PersonWorkAdapter adapter;
    PersonCenterHeaderPicture headerPicture;
    /**
     * Paging cursor: 0 asks for the first page, and any positive value is sent as last_id.
     */
    public int lastId = 0;
    public boolean hasMore = true;
    /**
     * Set before a request is queued; while it is true, loadWorks returns at once, so a second
     * page request isn't started.
     */
    public boolean loading = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    /**
     * The caller's row index, echoed into the result; 0 when the extra is absent.
     */
    private int position;
    private CircleImageView userIcon;
    private TextView nameText;
    private TextView identityText;
    private TextView countText;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        String userStr = getIntent().getStringExtra("user");
        User self = WeViewApplication.getInstance().user;
        // Both branches parse with Gson, so user is always a separate object; with no "user" extra
        // the session user is serialized and parsed back into a copy.
        user = userStr == null ? gson.fromJson(gson.toJson(self), User.class) : gson.fromJson(userStr, User.class);
        // Compares IDs, not references, since user is always a copy; for example, opening one's
        // own profile from a list still gives true.
        isSelf = user.getID() == self.getID();
        position = getIntent().getIntExtra("position", 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new PersonCenterBackClickListener(this));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), this);
        }

        headerPicture = new PersonCenterHeaderPicture(this, (ImageView) findViewById(R.id.header_picture));
        userIcon = (CircleImageView) findViewById(R.id.user_icon);
        nameText = (TextView) findViewById(R.id.user_name);
        identityText = (TextView) findViewById(R.id.identity);
        countText = (TextView) findViewById(R.id.user_counts);
        followButton = (TextView) findViewById(R.id.follow_button);
        followButton.setOnClickListener(new PersonCenterFollowClickListener(this));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PersonCenterRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.simpleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonWorkAdapter(this, works, isSelf);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PersonCenterScrollListener(this));

        updateViews();
        swipeRefreshLayout.post(new PersonCenterShowRefreshRunnable(this));
        loadWorks();
    }

    /**
     * Next page of works; lastId 0 asks for the first page, whose reply also refreshes the user.
     */
    public void loadWorks() {
        if (loading) {
            return;
        }
        // Offline: a Snackbar is shown and the spinner hidden, with loading still false so a later
        // call can retry.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(recyclerView, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
            swipeRefreshLayout.post(new PersonCenterHideRefreshRunnable(this));
            return;
        }
        loading = true;
        // Example: user ID 7 with lastId 0 gives .../users/7/works?page_size=20; with lastId 42,
        // &last_id=42 is appended.
        String url = AppConstants.stagingApiUrl + "/users/" + user.getID() + "/works?page_size=20";
        if (lastId > 0) {
            url += "&last_id=" + lastId;
        }
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url,
                new PersonCenterWorksLoadListener(this), new PersonCenterWorksErrorListener(this), this);
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    public void loadMoreIfNeeded() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Loads when the last visible row is within the final four. For example, with 20 items it
        // loads at last visible index 16 (16 >= 20 - 4) but not at 15.
        if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4) {
            loadWorks();
        }
    }

    // 关注 (the button and user are already set by the click listener)
    public void follow() {
        // Stored first, so the result already holds the follow state the click listener set, even
        // if no reply comes.
        saveUserToIntent();
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, AppConstants.stagingApiUrl + "/follows",
                new FollowResponseListener(this), new PersonCenterFollowErrorListener(this), this);
        // Sends the shown user's ID as the owner_id parameter.
        request.addParam("owner_id", "" + user.getID());
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    // 取消关注, after the confirm dialog
    public void unfollow() {
        saveUserToIntent();
        // The user's ID goes in the path; on failure PersonCenterUnfollowErrorListener restores
        // the followed state.
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.DELETE, AppConstants.stagingApiUrl + "/follows/" + user.getID(),
                new UnfollowResponseListener(this), new PersonCenterUnfollowErrorListener(this), this);
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Each call replaces the previous result, so the caller receives the most recently saved user
     * state under result code 2.
     */
    public void saveUserToIntent() {
        Intent intent = new Intent();
        intent.putExtra("user", gson.toJson(user));
        intent.putExtra("position", position);
        setResult(2, intent);
    }

    public void updateViews() {
        if (StringUtils.isBlank(user.getPortrait_image())) {
            userIcon.setImageResource(R.drawable.icon_account);
        } else {
            ImageLoader.getInstance().displayImage(user.getPortrait_image(), userIcon);
        }
        nameText.setText(user.getFull_name());
        identityText.setText(user.getIdentity());
        // Example: 3 works, 10 followers and 5 followed gives "作品 3  粉丝 10  关注 5".
        countText.setText("作品 " + user.getWorks_count() + "  粉丝 " + user.getFollowers_count() + "  关注 " + user.getFollowed_count());
        followButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        followButton.setSelected(user.is_followed());
        followButton.setText(user.is_followed() ? "已关注" : "关注");
    }

    public boolean hasAlbum(Album album) {
        return albumIds.contains(album.getID());
    }

    /**
     * Results of the detail screens PersonWorkAdapter opens, as the home list handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent or extra gives -1; that, or a position past the current list, ends the
        // method early.
        int pos = data == null ? -1 : data.getIntExtra("position", -1);
        if (pos < 0 || pos >= works.size()) {
            return;
        }
        // Request 13 results concern a work's album: 14 replaces it with the returned JSON and
        // redraws just that row, while 22 and 19 go to the adapter's deleteAlbum and
        // removeAlbumItem.
        if (requestCode == 13) {
            if (resultCode == 14) {
                works.get(pos).setAlbum(gson.fromJson(data.getStringExtra("album"), Album.class));
                adapter.refreshItemViews(recyclerView, pos);
            } else if (resultCode == 22) {
                adapter.deleteAlbum(pos);
            } else if (resultCode == 19) {
                adapter.removeAlbumItem(pos);
            }
        } else if (requestCode == 15) {
            if (resultCode == 16) {
                works.get(pos).getCriticism().updateCriticism(gson.fromJson(data.getStringExtra("criticism"), Criticism.class));
            } else if (resultCode == 21) {
                adapter.deleteWork(pos);
            } else if (resultCode == 20) {
                adapter.removeWorkItem(pos);
            }
        }
    }
}
