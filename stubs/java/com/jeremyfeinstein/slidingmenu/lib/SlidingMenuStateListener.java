/*
 * Part of the SlidingMenu stand-in (see SlidingMenu): keeps its shown state when the user opens
 * or closes the menu by a swipe.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class SlidingMenuStateListener extends DrawerLayout.SimpleDrawerListener {

    final SlidingMenu menu;

    SlidingMenuStateListener(SlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        menu.menuShowing = true;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        menu.menuShowing = false;
    }
}
