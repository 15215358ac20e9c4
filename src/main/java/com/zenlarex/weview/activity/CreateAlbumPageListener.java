/*
 * Page listener for the album creation pager. It sets the title of the settings menu item to match
 * the page: one title on page 0 and another on every later page. The scroll callbacks are empty.
 */
package com.zenlarex.weview.activity;

import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.zenlarex.weview.R;

class CreateAlbumPageListener implements ViewPager.OnPageChangeListener {

    final CreateAlbumActivity activity;

    CreateAlbumPageListener(CreateAlbumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 gets the first title, and every other position, such as 1, gets the second.
        if (position == 0) {
            // While the activity's menu is null, a page selection changes no title.
            if (activity.menu != null) {
                MenuItem item = activity.menu.findItem(R.id.action_settings);
                item.setTitle("下一步");
            }
        } else {
            if (activity.menu != null) {
                MenuItem item = activity.menu.findItem(R.id.action_settings);
                item.setTitle("发表");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
