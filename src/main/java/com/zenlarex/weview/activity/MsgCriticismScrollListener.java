/*
 * Loads the next page of criticism messages while the user scrolls down the list.
 */
package com.zenlarex.weview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滚动监听器
 *
 */
class MsgCriticismScrollListener extends RecyclerView.OnScrollListener{
	final MsgCriticismActivity activity;
	
	MsgCriticismScrollListener(MsgCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

		// Fires only when more pages exist, no load is running, the last visible item is within
		// four of the end and the scroll is downward; with 20 items, position 16 triggers it. The
		// cast requires a LinearLayoutManager.
		if (activity.hasMore && !activity.loading && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 4 && dy > 0) {
			activity.loadMessages();
		}
	}
}
