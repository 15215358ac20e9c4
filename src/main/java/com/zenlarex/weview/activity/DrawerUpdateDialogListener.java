/*
 * Update dialog button listener: status 5 does nothing, and any other status logs a fixed error
 * message through LogUtil with the activity's current context.
 */
package com.zenlarex.weview.activity;

import com.zenlarex.weview.util.LogUtil;
import com.umeng.update.UmengDialogButtonListener;

class DrawerUpdateDialogListener implements UmengDialogButtonListener {
  final DrawerActivity activity;

  DrawerUpdateDialogListener(DrawerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(int status) {
    switch (status) {
      case 5:
        break;
      default:
        LogUtil.error(activity.currentContext, "非常抱歉，您需要更新应用才能继续使用");
        break;
    }
  }
}
