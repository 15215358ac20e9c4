/*
 * Invite search for one work. The work id comes from the albumID intent extra, and the typed name
 * is POSTed with it to the work-invite search endpoint, twenty per page, with results kept in
 * invites and shown through InviteAdapter. It reuses the plain search layout and menu with the
 * same flow. Each text change cancels QueryRequest-tagged requests and restarts at page 0, while a
 * submit restarts only for text that differs from the stored query, ignoring case. Building and
 * queuing the request is wrapped so that an exception is printed rather than thrown.
 */
package com.zenlarex.weview.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.adapter.InviteAdapter;
import com.zenlarex.weview.entity.InviteCriticism;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.ToolbarTinter;

import java.util.ArrayList;
import java.util.List;

public class SearchInviteActivity extends AnimatedBaseActivity
        implements SearchView.OnQueryTextListener {

    private Toolbar toolbar;
    InviteAdapter adapter;
    List<InviteCriticism> invites = new ArrayList<InviteCriticism>();
    private RecyclerView resultList;
    private String query;
    private String searchUrl = AppConstants.stagingApiUrl+"/work_invite/search";
    int page = 0;
    boolean hasMore = true;
    boolean loading = false;
    /**
     * Read once in onCreate and sent with every page request as work_id.
     */
    private int workId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setupToolbar();
        // getIntExtra returns the default 0 when albumID is absent, and work_id is then sent as 0.
        workId = getIntent().getIntExtra("albumID",0);
        // Reads the same extra again rather than using workId; both read the same extra, so the
        // adapter and the requests get the same value.
        adapter = new InviteAdapter(this, invites,getIntent().getIntExtra("albumID",0));
        resultList = (RecyclerView) findViewById(R.id.simpleList);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(adapter);
        resultList.addOnScrollListener(new SearchInviteScrollListener(this));
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new SearchInviteBackClickListener(this));
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                toolbar.setTitle("");
                ToolbarTinter.tintToolbarWithOverflow(
                        toolbar,
                        getResources().getColor(R.color.action_bar_filter),
                        this);

            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("搜索用户");
        // The runnable receives the SearchView and runs 200 ms later on the UI thread.
        searchView.postDelayed(new SearchInviteIconifyRunnable(this, searchView), 200);
        setColorFilterForSearchAction(searchView);
        return true;
    }

    /**
     * Depth-first over the view tree. Only a leaf ImageView with the search_button id gets a tint
     * listener, and each call adds another one.
     */
    public void setColorFilterForSearchAction(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                setColorFilterForSearchAction(((ViewGroup) view).getChildAt(i));
        } else if (view.getId() == R.id.search_button) {
            if (view instanceof ImageView) {
                view.getViewTreeObserver().addOnPreDrawListener(
                        new SearchInviteIconTintListener(this, view));
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Returns true regardless of the superclass result, so the menu is always displayed.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A null stored query makes equalsIgnoreCase false, so the first submit always runs.
        // Submitting text just typed is normally skipped, because text changes already store it.
        if (!query.equalsIgnoreCase(this.query)) {
            RequestManager.getInstance(this).cancelAll("QueryRequest");
            // Cleared so the cancelled request's flag does not remain; requestInvites sets it
            // again before queuing.
            loading = false;
            this.query = query;
            startSearch();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Drops pending requests by tag so results for older text are not delivered after a newer
        // query.
        RequestManager.getInstance(this).cancelAll("QueryRequest");
        this.query = newText;
        startSearch();
        return true;
    }

    public void startSearch() {
        if (!NetworkUtils.isNetworkAvailable(this))
            Snackbar.make(resultList, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        else {
            // Only reset when the network is available; offline, page keeps its value.
            page = 0;
            requestInvites();
        }
    }

    public void requestInvites() {
        if (!NetworkUtils.isNetworkAvailable(this))
            Snackbar.make(resultList, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        else {
            try{
                // Set before anything else in the try block, so it is already true if building the
                // request throws.
                loading = true;
                HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, searchUrl, new SearchInviteResponseListener(this), new SearchInviteErrorListener(this), this);
                // The tag lets cancelAll in both query callbacks find this request.
                request.setTag("QueryRequest");
                request.addParam("page_size", "20");
                request.addParam("page_count", "" + page);
                request.addParam("name", "" + query);
                // The work id from the intent is sent as a string, for example 0 when the extra
                // was missing.
                request.addParam("work_id", "" + workId);
                RequestManager.getInstance(this).addToRequestQueue(request);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
