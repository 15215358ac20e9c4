/*
 * Tab click handler for album creation, with a 500 ms debounce. A click on the first pager page
 * calls handleBack; on any later page it scrolls back to page 0 with animation.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class CreateAlbumTabClickListener implements View.OnClickListener {

    final CreateAlbumActivity activity;

    CreateAlbumTabClickListener(CreateAlbumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ((SystemClock.elapsedRealtime() - activity.timestamp) < 500) {
            return;
        } else {
            activity.timestamp = SystemClock.elapsedRealtime();
        }
        if (activity.viewPager.getCurrentItem() == 0) {
            activity.handleBack();
        } else {
            activity.viewPager.setCurrentItem(0, true);
        }
    }
}
