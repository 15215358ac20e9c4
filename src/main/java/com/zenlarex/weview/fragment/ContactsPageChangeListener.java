/*
 * On page selection, looks up the selected child from the adapter and, if it exists, replays the
 * activity's last app-bar offset so the new page's swipe state matches the bar's current position.
 */
package com.zenlarex.weview.fragment;

import android.support.v4.view.ViewPager;

import com.zenlarex.weview.activity.DrawerActivity;

class ContactsPageChangeListener implements ViewPager.OnPageChangeListener {
final ContactsFragment fragment;

    ContactsPageChangeListener(ContactsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        fragment.currentPage = (FollowListFragment) fragment.pagerAdapter.getPage(position);
        if (fragment.currentPage != null) {
            fragment.onOffsetChanged(fragment.appBar, ((DrawerActivity) fragment.getActivity()).appBarOffset);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
