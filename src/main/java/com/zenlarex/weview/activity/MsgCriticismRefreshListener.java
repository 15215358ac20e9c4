/*
 * Pull-to-refresh callback for the criticism message list; each swipe gesture is delegated to the
 * activity's refresh method.
 */
package com.zenlarex.weview.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 刷新监听器
 *
 */
class MsgCriticismRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
	final MsgCriticismActivity activity;
	
	MsgCriticismRefreshListener(MsgCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.refresh();
	}
}
