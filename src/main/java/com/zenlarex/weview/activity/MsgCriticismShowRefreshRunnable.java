/*
 * Runnable that starts the activity's swipe-refresh spinner when run;
 * MsgCriticismHideRefreshRunnable turns it off.
 */
package com.zenlarex.weview.activity;

class MsgCriticismShowRefreshRunnable implements Runnable{
	final MsgCriticismActivity activity;
	
	MsgCriticismShowRefreshRunnable(MsgCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.swipeRefresh.setRefreshing(true);
	}
}
