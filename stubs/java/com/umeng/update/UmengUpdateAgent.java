/*
 * Stand-in for Umeng update (com.umeng.update.UmengUpdateAgent, not served by any registry): the
 * update check always finds no newer version, so no update dialog is shown and the dialog
 * listener, which only hears that dialog's buttons, is never called.
 */
package com.umeng.update;

import android.content.Context;

/**
 * update is empty here; Umeng checks its server for newer versions.
 */
public class UmengUpdateAgent {

    private static UmengDialogButtonListener dialogListener;

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void update(Context context) {
        // No update: nothing to show.
    }
}
