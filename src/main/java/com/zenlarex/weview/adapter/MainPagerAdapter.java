/*
 * Serves a fixed, caller-built list of fragments to a ViewPager through FragmentPagerAdapter. The
 * page at a position is the fragment at that index, and the page count is the list size.
 */
package com.zenlarex.weview.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public long lastClickTime = 0;

    private ArrayList<Fragment> fragments;
    private WeakReference<Context> contextRef;
    private FragmentManager fragmentManager;

    public MainPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        contextRef = new WeakReference<Context>(context);
        this.fragments = fragments;
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when none is already attached for that
        // position, so the list's instances are handed over as they are.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Every page gets the same constant title, whatever its position.
        return "title";
    }
}
