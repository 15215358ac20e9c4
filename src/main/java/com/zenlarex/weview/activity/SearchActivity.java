/*
 * User search screen. A SearchView in the toolbar feeds query text into POST requests against the
 * user search endpoint, twenty results per page, shown in a RecyclerView through
 * SearchResultAdapter. Every text change cancels requests tagged QueryRequest and starts again at
 * page 0. A submit does the same only when its text differs, ignoring case, from the stored query.
 * page, hasMore and loading are package-private fields: requestUsers sets loading, startSearch
 * resets page, and a scroll listener is attached to the list.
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
import com.zenlarex.weview.adapter.SearchResultAdapter;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.ToolbarTinter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AnimatedBaseActivity
        implements SearchView.OnQueryTextListener {

    private Toolbar toolbar;
    SearchResultAdapter adapter;
    List<User> users = new ArrayList<User>();
    private RecyclerView resultList;
    private String query;
    /**
     * Built once, when the activity is constructed, from the staging base URL.
     */
    private String searchUrl = AppConstants.stagingApiUrl+"/search/users";
    int page = 0;
    boolean hasMore = true;
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setupToolbar();
        adapter = new SearchResultAdapter(this, users);
        resultList = (RecyclerView) findViewById(R.id.simpleList);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(adapter);
        resultList.addOnScrollListener(new SearchScrollListener(this));
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new SearchBackClickListener(this));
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
        searchView.postDelayed(new SearchViewIconifyRunnable(this, searchView), 200);
        // Starts the walk at the SearchView root so every nested child is visited.
        setColorFilterForSearchAction(searchView);
        return true;
    }

    /**
     * Depth-first walk. A ViewGroup is never matched itself, only leaf views; a leaf whose id is
     * search_button and that is an ImageView gets a pre-draw listener. Each call adds a new
     * listener, so calling it twice registers two.
     */
    public void setColorFilterForSearchAction(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                setColorFilterForSearchAction(((ViewGroup) view).getChildAt(i));
        } else if (view.getId() == R.id.search_button) {
            if (view instanceof ImageView) {
                view.getViewTreeObserver().addOnPreDrawListener(
                        new SearchIconTintListener(this, view));
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Returns true whatever the superclass returned, so the menu is always displayed.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // When this.query is still null, equalsIgnoreCase returns false, so the first submit
        // always searches. Because onQueryTextChange stores each edit, typing Tom and then
        // submitting tom is skipped.
        if (!query.equalsIgnoreCase(this.query)) {
            RequestManager.getInstance(this).cancelAll("QueryRequest");
            this.query = query;
            // Cleared before restarting so the flag from the cancelled request does not linger;
            // requestUsers sets it again.
            loading = false;
            startSearch();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Cancelling by tag means responses for older text are not delivered after newer text has
        // been requested.
        RequestManager.getInstance(this).cancelAll("QueryRequest");
        this.query = newText;
        startSearch();
        return true;
    }

    public void startSearch() {
        if (!NetworkUtils.isNetworkAvailable(this))
            Snackbar.make(resultList, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        else {
            // Reset only when online; offline, page keeps its previous value.
            page = 0;
            requestUsers();
        }
    }

    public void requestUsers() {
        if (!NetworkUtils.isNetworkAvailable(this))
            Snackbar.make(resultList, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        else {
            // Set before the request is queued.
            loading = true;
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, searchUrl, new SearchResponseListener(this), new SearchErrorListener(this), this);
            request.addParam("page_size", "20");
            // The page index is sent as page_count and is 0 for a fresh search.
            request.addParam("page_count", "" + page);
            request.addParam("name", "" + query);
            // cancelAll in both query callbacks matches requests by this tag.
            request.setTag("QueryRequest");
            RequestManager.getInstance(this).addToRequestQueue(request);
        }
    }
}
