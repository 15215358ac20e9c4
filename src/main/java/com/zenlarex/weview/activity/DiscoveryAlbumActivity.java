/*
 * Shows a paged, pull-to-refresh list of discovered works filtered by a category and a sort order,
 * with two popups built on first use to change them. onCreate wires each view to a small listener
 * class, and those classes call back into this activity's public fields and methods. refresh
 * resets paging and calls loadWorks, which queues one Volley GET at a time behind the loading
 * flag. The scroll listener and checkLoadMore call loadWorks for later pages. Results from the
 * album detail screen then edit single rows of works in place.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.adapter.CategoryGridAdapter;
import com.zenlarex.weview.adapter.DiscoveryAlbumAdapter;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Category;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Works of one category (or all, id -1) in one order (0 newest, 1 most liked), 20 a page. The
 * category and order are picked from two popups; results of album detail patch rows by position.
 */
public class DiscoveryAlbumActivity extends AnimatedBaseActivity {

    /**
     * Starts with one entry, id -1 for all categories, added in onCreate; the category popup lists
     * whatever this list holds.
     */
    public List<Category> categories = new ArrayList<Category>();
    /**
     * Holds the two order entries; the id of the picked entry becomes sortOrder and is sent as the
     * order parameter.
     */
    public List<Category> sortOrders = new ArrayList<Category>();
    public CategoryGridAdapter categoryAdapter;
    public CategoryGridAdapter sortAdapter;
    public ListPopupWindow categoryPopup;
    public ListPopupWindow sortPopup;
    public TextView categoryText;
    public TextView sortText;
    /**
     * categoryId and sortOrder go straight into the request URL; their defaults -1 and 0 match the
     * first entries of the two lists.
     */
    public int categoryId = -1;
    public int sortOrder = 0;

    public List<Work> works = new ArrayList<Work>();
    public DiscoveryAlbumAdapter worksAdapter;
    /**
     * 0 means no last_id parameter is sent; refresh puts it back to 0.
     */
    public int lastId = 0;
    /**
     * Sent as page_count; refresh puts it back to 0.
     */
    public int pageCount = 0;
    /**
     * checkLoadMore loads nothing while this is false.
     */
    public boolean hasMore = true;
    /**
     * Set to true when a request is queued; while true, loadWorks returns at once, so only one
     * page request is in flight. This class never sets it back to false.
     */
    public boolean loading = false;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_album);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.discover_works);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new DiscoveryAlbumCloseClickListener(this));

        // Each popup entry is built by sortItem; its id is the value later sent to the server.
        categories.add(sortItem(-1, "全部分类"));
        sortOrders.add(sortItem(0, "最新"));
        sortOrders.add(sortItem(1, "最热"));
        categoryAdapter = new CategoryGridAdapter(this, categories);
        sortAdapter = new CategoryGridAdapter(this, sortOrders);
        categoryText = (TextView) findViewById(R.id.category_text);
        categoryText.setOnClickListener(new DiscoveryAlbumCategoryButtonListener(this));
        sortText = (TextView) findViewById(R.id.sort_text);
        sortText.setOnClickListener(new DiscoveryAlbumSortButtonListener(this));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new DiscoveryAlbumRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.simpleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the works list itself, so rows added to or removed from works are
        // what it shows.
        worksAdapter = new DiscoveryAlbumAdapter(this, works);
        recyclerView.setAdapter(worksAdapter);
        recyclerView.addOnScrollListener(new DiscoveryAlbumScrollListener(this));
        // The first page is requested as soon as the screen is built.
        refresh();
    }

    /**
     * Builds a Category used only as a popup entry, holding an id and a display label.
     */
    private Category sortItem(int id, String name) {
        Category category = new Category();
        category.setID(id);
        category.setTag_name(name);
        return category;
    }

    /**
     * The popup is modal and anchored to the given text view, so it opens under the label that was
     * tapped.
     */
    private ListPopupWindow createPopup(CategoryGridAdapter adapter, View anchor, AdapterView.OnItemClickListener listener) {
        ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setOnItemClickListener(listener);
        return popup;
    }

    /** Creates the category popup on first use; the click listener shows it. */
    public void setupCategoryPopup() {
        // The null check makes the popup lazy; later calls reuse the same instance and its item
        // listener.
        if (categoryPopup == null) {
            categoryPopup = createPopup(categoryAdapter, categoryText, new DiscoveryAlbumCategoryItemListener(this));
        }
    }

    /** Creates the order popup on first use; the click listener shows it. */
    public void setupSortPopup() {
        if (sortPopup == null) {
            sortPopup = createPopup(sortAdapter, sortText, new DiscoveryAlbumSortItemListener(this));
        }
    }

    /** Starts again from the first page of the chosen category and order. */
    public void refresh() {
        // Paging is reset before loadWorks, so the first request has page_count=0 and no last_id.
        // For example, after lastId 512 and pageCount 3, refresh sends page_count=0 with no
        // last_id.
        lastId = 0;
        pageCount = 0;
        // The spinner is shown through a posted runnable, so it runs on the view's queue after the
        // current call returns.
        refreshLayout.post(new DiscoveryAlbumShowRefreshRunnable(this));
        loadWorks();
    }

    public void loadWorks() {
        // refresh has already reset lastId and pageCount by the time this returns, but no request
        // is sent.
        if (loading) {
            return;
        }
        // When offline, loading stays false, so a later pull or scroll can try again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            refreshLayout.post(new DiscoveryAlbumHideRefreshRunnable(this));
            Snackbar.make(recyclerView, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
            return;
        }
        loading = true;
        // last_id is sent once a page has supplied one; the response listener checks 20.
        String url = AppConstants.stagingApiUrl + "/discover/works?category_id=" + categoryId + "&order=" + sortOrder
                + "&page_size=20&page_count=" + pageCount;
        // For example, categoryId 5, sortOrder 1, pageCount 2 and lastId 88 give
        // ...&page_count=2&last_id=88 after the fixed part.
        if (lastId != 0) {
            url = url + "&last_id=" + lastId;
        }
        // This activity is also passed to the request and to both listeners, which read and set
        // its fields.
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url, new DiscoveryAlbumResponseListener(this),
                new DiscoveryAlbumErrorListener(this), this);
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    /** Loads the next page when the last rows are on screen, e.g. after rows were removed. */
    public void checkLoadMore() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The cast relies on the LinearLayoutManager set in onCreate. With 30 rows, a load starts
        // once the last visible position is 26 or more.
        if (hasMore && !loading && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4) {
            loadWorks();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album detail (request 13) returns 14 with the updated album, 22 to delete it, 19 when it
        // is gone.
        if (requestCode == 13 && data != null) {
            // A missing extra gives -1. The bounds check drops positions that no longer fit works,
            // such as after a refresh made the list shorter.
            int position = data.getIntExtra("position", -1);
            if (position < 0 || position >= works.size()) {
                return;
            }
            // Any other result code leaves the row as it is.
            if (resultCode == 14) {
                // The album JSON is parsed with Gson and set on the existing Work, and then only
                // that row is redrawn.
                works.get(position).setAlbum(gson.fromJson(data.getStringExtra("album"), Album.class));
                worksAdapter.refreshItem(recyclerView, position);
            } else if (resultCode == 22) {
                worksAdapter.deleteWork(position);
            } else if (resultCode == 19) {
                worksAdapter.removeItem(position);
            }
        }
    }
}
