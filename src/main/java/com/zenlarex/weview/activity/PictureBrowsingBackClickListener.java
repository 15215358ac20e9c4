/*
 * Back button handler for picture browsing. It finishes the activity at once, without the 500 ms
 * debounce that PictureBrowsingClickListener applies.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class PictureBrowsingBackClickListener implements View.OnClickListener {
    final PictureBrowsingActivity activity;

    PictureBrowsingBackClickListener(PictureBrowsingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
