/*
 * Runnable that stops the activity's swipe-refresh spinner when run;
 * MsgCriticismShowRefreshRunnable starts it.
 */
package com.zenlarex.weview.activity;

class MsgCriticismHideRefreshRunnable implements Runnable{
	final MsgCriticismActivity activity;
	
	MsgCriticismHideRefreshRunnable(MsgCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.swipeRefresh.setRefreshing(false);
	}
}
