/*
 * Hosts the main screen: a sliding side menu holding a MenuFragment, a toolbar whose message
 * action view carries a badge, and a content container that shows one BaseDrawerFragment at a time
 * through a static FragmentNavigator. onCreate builds the menu and toolbar and creates the
 * navigator before showing the work list, because showFragment relies on the navigator. Menu taps
 * come back through onMenuItemSelected and onHeaderClick, which close the menu and then either
 * switch fragments or start other activities. While registered on EventBus (from onResume to
 * onDestroy), push events drive the badge, whose visibility otherwise follows the counts held by
 * RedDotManager.
 */
package com.zenlarex.weview.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.fragment.BaseDrawerFragment;
import com.zenlarex.weview.fragment.ContactsFragment;
import com.zenlarex.weview.fragment.DiscoverFragment;
import com.zenlarex.weview.fragment.MenuFragment;
import com.zenlarex.weview.fragment.SettingFragment;
import com.zenlarex.weview.fragment.WorkListFragment;
import com.zenlarex.weview.jpush.PushInfo;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.FragmentNavigator;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.RedDotManager;
import com.zenlarex.weview.util.StringUtils;
import com.zenlarex.weview.util.ToolbarTinter;
import com.zenlarex.weview.widget.util.DensityUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * The main application activity encapsulating the drawer, action bar, and
 * app pages.
 */
public class DrawerActivity extends AnimatedBaseActivity implements MenuFragment.OnMenuInteractionListener {

    public AppBarLayout appBar;
    public SlidingMenu slidingMenu;
    public FloatingActionButton floatingButton;

    /**
     * Static, so every instance of this activity shares it. initFragmentSwitcher replaces it on
     * each onCreate, and showFragment and onKeyDown use whichever navigator was set last.
     */
    private static FragmentNavigator fragmentSwitcher;
    public Toolbar toolbar;
    public MenuFragment menuFragment;
    /**
     * Static and reassigned in each onCreate to the newest instance; the badge and the
     * MsgListActivity intent are built from it.
     */
    public static Context currentContext;
    public BaseDrawerFragment currentFragment;
    public int appBarOffset = 0;
    public View nullContainer;
    public ImageView nullIcon;
    public TextView nullText;
    BadgeView msgBadge;
    /**
     * Menu index of the fragment on screen. It starts at 0 to match both the work list shown at
     * the end of onCreate and the position passed to MenuFragment.newInstance.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        /* 获取最新版本信息 */
        checkUpdate();
        currentPosition = 0;
        nullContainer = findViewById(R.id.null_container);
        nullIcon = (ImageView) findViewById(R.id.icon_null);
        nullText = (TextView) findViewById(R.id.text_null);
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        /* 滑动菜单滑动的过程中activity缩放和褪色的程度 */
        slidingMenu.setFadeDegree(0.6f);
        /* 使侧边栏附加到Activity上 */
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // setMenu inflates menu_frame, so the R.id.menu_frame container used on the next line
        // exists only after this call.
        slidingMenu.setMenu(R.layout.menu_frame);
        slidingMenu.setBehindScrollScale(0.0f);
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, MenuFragment.newInstance(currentPosition)).commit();
        currentContext = this;
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        initToolbar();
        // Must come before showFragment below, which calls fragmentSwitcher.showFragment; on a
        // first creation the static field would still be null.
        initFragmentSwitcher();
        floatingButton = (FloatingActionButton) findViewById(R.id.floatingButton);
        // The work list corresponds to position 0, the value currentPosition was given above.
        showFragment(WorkListFragment.getInstance());
    }

    /**
     * Fetches online config and reads the "update_mode" parameter. If it is blank, no update check
     * runs. If it is "1", a custom dialog listener is installed before the check. Any other
     * non-blank value runs the update check with the agent's default dialog. The listener has to
     * be set before update(this), because that call starts the check.
     */
    private void checkUpdate() {
        MobclickAgent.updateOnlineConfig(WeViewApplication.getInstance());
        String update_mode = MobclickAgent.getConfigParams(WeViewApplication.getInstance(), "update_mode");
        LogUtil.error("WeViewApplication", "update_mode = " + update_mode);
        if (StringUtils.isBlank(update_mode)) {
            LogUtil.error("WeViewApplication", "Empty");
        } else {
            LogUtil.error("WeViewApplication", "update_mode = " + update_mode);
            if (update_mode.equals("1")) {
                UmengUpdateAgent.setDialogListener(new DrawerUpdateDialogListener(this));
            }
            UmengUpdateAgent.update(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_bar, menu);
        // The message item gets a custom action view. Taps on that view go to
        // DrawerMessageClickListener, which receives the activity and the menu.
        menu.findItem(R.id.item_msg).setActionView(R.layout.icon_msg_btn);
        menu.findItem(R.id.item_msg).getActionView().setOnClickListener(new DrawerMessageClickListener(this, menu));
        View menuActionView = menu.findItem(R.id.item_msg).getActionView();
        View target = menuActionView.findViewById(R.id.menu_badge_icon);
        // The badge is attached to the icon inside the action view, so it can only exist after the
        // menu has been inflated here.
        msgBadge = new BadgeView(currentContext, target);
        msgBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        // 8 dp is converted to pixels for this screen and used for both width and height, making
        // the badge a small square dot at the icon's top-right.
        int d = DensityUtils.dpToPx(8.0F, this);
        msgBadge.setWidth(d);
        msgBadge.setHeight(d);

        // Sets the badge's first state from the stored counts instead of waiting for a push event.
        updateMessageBadge();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /* 防止快速双击 */
        if (SystemClock.elapsedRealtime() - timestamp < 500) {
            return super.onOptionsItemSelected(item);
        }
        timestamp = SystemClock.elapsedRealtime();
        if (item.getItemId() == R.id.item_msg) {
            Intent intent = new Intent(currentContext, MsgListActivity.class);
            currentContext.startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    public void initFragmentSwitcher() {
        fragmentSwitcher = new FragmentNavigator(getSupportFragmentManager(), R.id.container);
    }

    /**
     * Fragments that bring their own toolbar get the activity's action bar hidden; the rest get it
     * shown. The fragment is recorded as currentFragment before the navigator swaps it in, and the
     * floating button is then animated in for every switch.
     */
    public void showFragment(BaseDrawerFragment fragment) {
        if (fragment.usesDrawerToolbar()) {
            hideActionBar();
        } else {
            showActionBar();
        }
        currentFragment = fragment;
        fragmentSwitcher.showFragment(fragment);
        animateIn(floatingButton);
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The layout may have no toolbar. In that case this is only logged and no navigation
        // listener or tint is set up.
        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new DrawerActionClickListener(this));

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), this);
            }
        }
    }

    /**
     * Has no effect when no support action bar exists; showActionBar guards the same way.
     */
    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void showActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public void toggleMenu() {
        slidingMenu.toggle();
    }

    @Override
    public void onHeaderClick(int itemId) {
        // Closes the menu first for every id, including ids that fall through to default.
        slidingMenu.showContent();
        switch (itemId) {
            case R.id.profile_image:
            case R.id.drawer_user_name:
            case R.id.drawer_user_describe:
                Intent intent = new Intent(this, PersonCenterActivity.class);
                this.startActivity(intent);
                break;
            case R.id.drawer_search:
                Intent search = new Intent(this, SearchActivity.class);
                this.startActivity(search);
                break;
            case R.id.drawer_logout:
                // Logout is only confirmed here; DrawerLogoutDialogCallback receives the activity
                // and handles the button the user picks.
                new MaterialDialog.Builder(this).
                        content("确认退出账号？")
                        .positiveText(R.string.agree)
                        .negativeText(R.string.disagree)
                        .callback(new DrawerLogoutDialogCallback(this)).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMenuItemSelected(int position) {
        // Reselecting the current entry does not switch fragments; it closes the menu from the
        // toolbar's queue after 50 ms. Positions outside 0 to 3 still update the selection and
        // currentPosition but keep the shown fragment.
        if (position == currentPosition) {
            toolbar.postDelayed(new DrawerCloseMenuRunnable(this), 50);
        } else {
            // The menu's highlight is updated and the menu closed before the content fragment
            // changes.
            menuFragment.setSelectedPosition(position);
            slidingMenu.showContent();
            switch (position) {
                case 0:
                    showFragment(WorkListFragment.getInstance());
                    break;
                case 1:
                    showFragment(DiscoverFragment.getInstance());
                    break;
                case 2:
                    showFragment(ContactsFragment.getInstance());
                    break;
                case 3:
                    showFragment(SettingFragment.getInstance());
                    break;
            }
            currentPosition = position;
        }
    }

    public void refreshMenu() {
        menuFragment.refreshUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in three steps: an open menu is closed; otherwise the current fragment
        // may consume the key; otherwise a double press exits. For back the method always returns
        // true, so the default back handling never runs. All other keys go to super.
        boolean isKeyHandled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.showContent();
            } else if (!fragmentSwitcher.getCurrentFragment().handleKeyEvent(keyCode, event)) {
                long current = System.currentTimeMillis();
                // AppConstants.startTime holds the time of the last warning. Example: a press at
                // 10000 ms with startTime 0 gives 10000 >= 2000, so the Snackbar shows and
                // startTime becomes 10000. A second press at 11500 ms gives 1500 < 2000, so the
                // app exits.
                if ((current - AppConstants.startTime) >= 2000L) {
                    Snackbar.make(floatingButton, "再按一次退出程序", Snackbar.LENGTH_LONG).show();
                    AppConstants.startTime = current;
                } else {
                    WeViewApplication.getInstance().exitApp();
                }
            }
        } else {
            isKeyHandled = super.onKeyDown(keyCode, event);
        }
        return isKeyHandled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // onResume runs on every return to the screen, so the isRegistered check keeps it from
        // registering twice. Unregistering only in onDestroy means events still arrive while the
        // activity is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With this EventBus, the onEventMainThread name means delivery happens on the main thread,
     * where touching the badge is allowed. Request code 0 shows the badge directly, code 1
     * recomputes it from RedDotManager, and any other code is ignored.
     */
    public void onEventMainThread(PushInfo pushInfo) {
        if (pushInfo.getRequestCode() == 0) {
            msgBadge.show();
        } else if (pushInfo.getRequestCode() == 1) {
            updateMessageBadge();
        }
    }

    /**
     * Sums every red-dot value parsed as an int and shows the badge only for a positive total. For
     * example, {"a":"2","b":"0"} sums to 2 and shows it, while an empty map sums to 0 and hides
     * it. Each value must be an integer string, or Integer.parseInt throws NumberFormatException.
     */
    public void updateMessageBadge() {
        Map<String, String> reds = RedDotManager.getInstance().getRedDots();
        int totalNumber = 0;
        for (Map.Entry<String, String> dot : reds.entrySet()) {
            totalNumber += Integer.parseInt(String.valueOf(dot.getValue()));
        }
        if (totalNumber > 0) {
            msgBadge.show();
        } else {
            msgBadge.hide();
        }
    }
}
