/*
 * Click handler that routes a tap through the drawer's onOptionsItemSelected by passing the menu's
 * item_msg entry, so the tap and the menu item share one code path.
 */
package com.zenlarex.weview.activity;

import android.view.Menu;
import android.view.View;

import com.zenlarex.weview.R;

class DrawerMessageClickListener implements View.OnClickListener {

  final DrawerActivity activity;
  final Menu menu;

  DrawerMessageClickListener(DrawerActivity activity, Menu menu) {
    this.activity = activity;
    this.menu = menu;
  }

  @Override public void onClick(View v) {
    activity.onOptionsItemSelected(menu.findItem(R.id.item_msg));
  }
}
