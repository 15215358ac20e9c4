/*
 * Confirms logout. On the positive button it empties the shared RequestManager cookie store,
 * clears the stored user info and push alias on the application, then starts preview mode.
 */
package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.util.PreviewLauncher;
import com.zenlarex.weview.util.RequestManager;

class DrawerLogoutDialogCallback extends MaterialDialog.ButtonCallback {

  final DrawerActivity activity;

  DrawerLogoutDialogCallback(DrawerActivity activity) {
    this.activity = activity;
  }

  @Override public void onPositive(MaterialDialog dialog) {
    RequestManager requestManager = RequestManager.getInstance(WeViewApplication.getInstance());
    requestManager.cookieStore.removeAll();
    WeViewApplication.getInstance().clearUserInfo();
    WeViewApplication.getInstance().clearJPushAlias();
    PreviewLauncher.startPreviewModeAfterLogout();
  }
}
