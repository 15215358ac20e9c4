/*
 * Abstract base for pages hosted in DrawerActivity. Subclasses supply the layout and title, and
 * the base inflates the layout, takes the activity's floating button and configures the toolbar
 * once the view exists. While the page is resumed, it listens to the app bar's offset: it enables
 * a subclass's swipeRefresh only when the bar is fully expanded and records the offset on the
 * activity. Most activity casts are unchecked, so the host must be a DrawerActivity.
 */
package com.zenlarex.weview.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.DrawerActivity;
import com.zenlarex.weview.util.AppConstants;

public abstract class BaseDrawerFragment extends BaseFragment implements
		AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

	/**
	 * When true, setupToolbar skips the activity's app bar and title and calls onContentCreated
	 * instead.
	 */
	public boolean usesDrawerToolbar() {
		return false;
	}

	@LayoutRes
	protected abstract int getLayoutRes();

	@StringRes
	protected int getTitleRes() {
		return R.string.app_name;
	}

	/**
	 * Subclasses assign these as needed; swipeRefresh and recyclerView may stay null, and the
	 * handlers below check for that.
	 */
	public SwipeRefreshLayout swipeRefresh;
	public AppBarLayout appBar;
	public RecyclerView recyclerView;
	public ActionBar actionBar;

	public FloatingActionButton fab;
	/** The page's view, kept as the anchor for its Snackbars. */
	public View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutRes(), container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		fab = ((DrawerActivity) getActivity()).floatingButton;
		setupToolbar(view);
	}

	public void onContentCreated(View v) {

	}

	/**
	 * Runs from onViewCreated, so the activity and view are available; the activity's toolbar
	 * clicks go to this fragment's onClick.
	 */
	protected void setupToolbar(View v) {
		if (usesDrawerToolbar())
			onContentCreated(v);
		else {
			appBar = ((DrawerActivity) getActivity()).appBar;
			actionBar = ((DrawerActivity) getActivity()).getSupportActionBar();
			actionBar.setTitle(getTitleRes());

			((DrawerActivity) getActivity()).toolbar.setOnClickListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is BaseFragment's and the session the activity's. The offset listener is
		// added here and removed in onPause, so it is active only while the page is resumed.
		appBar.addOnOffsetChangedListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		appBar.removeOnOffsetChangedListener(this);
	}

	public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
		return false;
	}

	public void blockTouches() {
		((DrawerActivity) getActivity()).setTouchBlocked(true);
	}

	public void unblockTouches() {
		((DrawerActivity) getActivity()).setTouchBlocked(false);
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// Offset 0 means the app bar is fully expanded; any other offset disables pull-to-refresh
		// until it returns to 0.
		if (verticalOffset == 0) {
			if (swipeRefresh != null) {
				swipeRefresh.setEnabled(true);
			}
		} else {
			if (swipeRefresh != null) {
				swipeRefresh.setEnabled(false);
			}

		}

		if (this.getActivity() instanceof DrawerActivity) {
			((DrawerActivity) this.getActivity()).appBarOffset = verticalOffset;
		}
	}

	/**
	 * Double tap on the toolbar, using startTime shared through AppConstants: a tap at 10000 ms
	 * records it, and a tap at 11500 ms (1500 < 2000) scrolls to the top without updating
	 * startTime, so a third tap at 12500 ms only records a new time.
	 */
	@Override
	public void onClick(View v) {
		if (recyclerView != null) {
			long mills = System.currentTimeMillis();
			if (mills - AppConstants.startTime < 2000) {
				recyclerView.smoothScrollToPosition(0);
			} else {
				AppConstants.startTime = mills;
			}

		}
	}

}
