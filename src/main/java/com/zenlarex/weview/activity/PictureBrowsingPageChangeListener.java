package com.zenlarex.weview.activity;

import android.support.v4.view.ViewPager;

class PictureBrowsingPageChangeListener implements ViewPager.OnPageChangeListener {
    final PictureBrowsingActivity activity;

    PictureBrowsingPageChangeListener(PictureBrowsingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Pages are 0-based, so the title adds 1. Page 0 of 5 photos reads 1/5.
        activity.toolbar.setTitle("图片浏览(" + (i + 1) + "/" + activity.photoCount + ")");
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
