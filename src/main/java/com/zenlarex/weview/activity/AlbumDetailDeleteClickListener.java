/*
 * Handles the delete button on the album detail screen. After a 500 ms tap debounce and a login
 * check, it shows an agree/disagree confirmation dialog, and AlbumDetailDialogCallback handles the
 * agree button.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlarex.weview.R;

class AlbumDetailDeleteClickListener implements View.OnClickListener {

    final AlbumDetailActivity activity;

    AlbumDetailDeleteClickListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive within 500 ms of the last recorded tap are dropped. The timestamp is
        // stored on the activity, not on this listener.
        if (SystemClock.elapsedRealtime() - activity.timestamp < 500L) {
            return;
        } else {
            activity.timestamp = SystemClock.elapsedRealtime();

            // If checkLoggedIn returns false, no dialog appears, but the tap still counts toward
            // the debounce window.
            if (activity.checkLoggedIn()) {

                new MaterialDialog.Builder(activity)
                        .content(activity.getDeleteConfirmMessage())
                        .positiveText(R.string.agree)
                        .negativeText(R.string.disagree)
                        .callback(new AlbumDetailDialogCallback(this))
                        .show();
            }
        }
    }
}
