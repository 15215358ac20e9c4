/*
 * Contacts page with two FollowListFragment tabs, each told its list type (0 or 1) through the
 * FRAGMENT_CONTACTS_TYPE argument. currentPage tracks the visible child and is set by
 * ContactsPageChangeListener on page selection. App-bar offsets and activity results are forwarded
 * to currentPage when it is set, and toolbar and FAB clicks share lastClickTime for a 500 ms
 * debounce.
 */
package com.zenlarex.weview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenlarex.weview.R;
import com.zenlarex.weview.util.AppConstants;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 联系人页面，包含我关注的人和关注我的人两个列表
 */
public class ContactsFragment extends BaseDrawerFragment {
	private static ContactsFragment instance;

	/**
	 * Lazily creates one shared instance and returns it on every later call, so its view state is
	 * rebuilt in onViewCreated each time.
	 */
	public static ContactsFragment getInstance() {
		if (instance == null) {
			instance = new ContactsFragment();
		}
		return instance;
	}

	@Override
	protected int getTitleRes() {
		return R.string.fragment_contacts;
	}

	private ViewPager viewPager;
	/**
	 * Parallel arrays: index i gives the tab title and the type passed to that tab's fragment.
	 */
	private final String[] tabTitles = {"我关注的人", "关注我的人"};
	private final int[] tabTypes = {0, 1};
	public com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter pagerAdapter;// 子fragment适配器
	public FollowListFragment currentPage;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViewPager(view);

		fab.setImageResource(R.drawable.icon_fab_home);
		fab.setOnClickListener(new ContactsFabClickListener(this));
	}

	private void setupViewPager(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		SmartTabLayout viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
		currentPage = null;// 再次进入时子页面重建，由新页面的onAttach重新设置
		//将tab信息填入

		FragmentPagerItems items = new FragmentPagerItems(getActivity());
		for (int i = 0; i < tabTitles.length; i++) {
			Bundle args = new Bundle();
			args.putInt("FRAGMENT_CONTACTS_TYPE", tabTypes[i]);
			items.add(FragmentPagerItem.of(tabTitles[i], FollowListFragment.class, args));
		}


		pagerAdapter =
				new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(getChildFragmentManager(), items);

		viewPager.setAdapter(pagerAdapter);
		viewPagerTab.setOnPageChangeListener(new ContactsPageChangeListener(this));
		viewPagerTab.setViewPager(viewPager);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_contact;
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		super.onOffsetChanged(appBarLayout, verticalOffset);
		if (currentPage != null) {
			currentPage.setSwipeEnabled(verticalOffset);
		}
	}

	@Override
	public void onClick(View v) {
		// Replaces the base toolbar behaviour. Clicks closer than 500 ms are dropped, so of clicks
		// at 1000 and 1300 ms the second is ignored. An accepted click within 2000 ms of
		// AppConstants.startTime scrolls the current page to the top rather than recyclerView.
		if (SystemClock.elapsedRealtime() - lastClickTime >= 500) {
			lastClickTime = SystemClock.elapsedRealtime();

			long mills = System.currentTimeMillis();
			if (mills - AppConstants.startTime < 2000) {
				if (currentPage != null) {
					currentPage.scrollToPosition(0);
				}
			} else {
				AppConstants.startTime = mills;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (currentPage != null) {
			currentPage.onActivityResult(requestCode, resultCode, data);
		}
	}
}
