/*
 * Keeps the picture browser's toolbar title in step with the page shown; only onPageSelected does
 * any work.
 */
package com.zenlarex.weview.activity;

import android.support.v4.view.ViewPager;

class PictureBrowsingPageChangeListener implements ViewPager.OnPageChangeListener {
    final PictureBrowsingActivity activity;

    PictureBrowsingPageChangeListener(PictureBrowsingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so 1 is added for display. For example, position 1 of 5 photos
        // shows as 2/5.
        activity.toolbar.setTitle("图片浏览(" + (position + 1) + "/" + activity.photoCount + ")");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
