/*
 * Shows one album's invitation screen as four tabs, each an InviteCriticismFragment told its list
 * type through the INVITE_CRITICISM_TYPE argument. onCreate parses the album from the "album"
 * intent extra with Gson before building the toolbar and pager. The search action opens
 * SearchInviteActivity with the album's ID. A static field points at the live instance and is
 * cleared in onDestroy only while it still refers to that instance.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.fragment.InviteCriticismFragment;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.ToolbarTinter;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class InviteCriticismActivity extends AnimatedBaseActivity {

    public Toolbar toolbar;
    public AppBarLayout appBar;
    /**
     * tabTitles and tabTypes are parallel arrays: the i-th title is paired with the i-th type. The
     * loop bound comes from tabTitles, so tabTypes must be at least as long.
     */
    private final String[] tabTitles = {"推荐用户", "关注我的", "我关注的", "已邀请的"};
    private final int[] tabTypes = {0, 1, 2, 3};
    public Album album;
    private ViewPager viewPager;
    private Gson gson;
    private static InviteCriticismActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_criticism);
        instance = this;
        String albumStr = this.getIntent().getStringExtra("album");
        gson = new Gson();
        // Gson maps the JSON string extra into an Album. The result is kept in a public field for
        // code that holds this activity.
        this.album = gson.fromJson(albumStr, Album.class);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        initToolbar();
        initViewPager();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new InviteCriticismBackClickListener(this));

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), this);
            }
        }
    }

    private void initViewPager() {
        /* 实例化PagerAdapter */
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        FragmentPagerItems items = new FragmentPagerItems(this);
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("INVITE_CRITICISM_TYPE", tabTypes[i]);
            // The same fragment class is used for every tab; only the type in its argument bundle
            // differs.
            items.add(FragmentPagerItem.of(tabTitles[i], InviteCriticismFragment.class, bundle));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), items);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps up to three pages on each side of the current one. With four tabs,
        // every page stays alive once created, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_invite, menu);
        Drawable drawable = menu.findItem(R.id.action_search).getIcon();
        if (drawable != null) {
            // mutate() gives this icon its own drawable state, so the color filter does not tint
            // other users of the same drawable resource.
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.action_bar_filter), PorterDuff.Mode.SRC_ATOP);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /* 防止快速双击 */
        if (SystemClock.elapsedRealtime() - timestamp < 500) {
            return super.onOptionsItemSelected(item);
        }
        timestamp = SystemClock.elapsedRealtime();
        int id = item.getItemId();

        if (id == R.id.action_search) {
            Intent intent = new Intent(this, SearchInviteActivity.class);
            // Only the album's ID is passed, as the "albumID" extra, not the whole album.
            intent.putExtra("albumID", album.getID());
            this.startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still refers to this object, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (instance == this) instance = null;
    }
}
