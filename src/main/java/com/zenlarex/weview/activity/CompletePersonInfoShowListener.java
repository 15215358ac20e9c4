/*
 * Starts the portrait upload as soon as the dialog it is attached to is shown, by calling
 * uploadPortrait on the activity.
 */
package com.zenlarex.weview.activity;

import android.content.DialogInterface;

class CompletePersonInfoShowListener implements DialogInterface.OnShowListener {
    final CompletePersonInfoActivity activity;

    CompletePersonInfoShowListener(CompletePersonInfoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onShow(DialogInterface dialogInterface) {
        activity.uploadPortrait();
    }
}
