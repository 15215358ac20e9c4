/*
 * Restarts the app into PreviewActivity. Each method finishes every activity the application
 * tracks, then starts the preview from the application context with an int extra named flag: 3
 * from startPreviewMode and 2 from the after-logout path.
 */
package com.zenlarex.weview.util;

import android.content.Intent;

import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.activity.PreviewActivity;

public class PreviewLauncher {

    public static void startPreviewMode() {
        Intent i = new Intent();
        i.setClass(WeViewApplication.getInstance(), PreviewActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is required because the start comes from the application context rather than
        // from an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("flag", 3);
        WeViewApplication.getInstance().finishAllActivities();
        WeViewApplication.getInstance().startActivity(i);
    }

    public static void startPreviewModeAfterLogout() {
        Intent i = new Intent();
        i.setClass(WeViewApplication.getInstance(), PreviewActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("flag", 2);
        WeViewApplication.getInstance().finishAllActivities();
        WeViewApplication.getInstance().startActivity(i);
    }

}
