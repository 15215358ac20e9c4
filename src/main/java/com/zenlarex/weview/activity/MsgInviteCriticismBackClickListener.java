/*
 * Back-button handler for the criticism-invitation message list; a tap finishes the activity
 * immediately, with no debounce check.
 */
package com.zenlarex.weview.activity;

import android.view.View;

/**
 * 点评邀请界面，返回按钮点击监听器
 *
 */
class MsgInviteCriticismBackClickListener implements View.OnClickListener{
	final MsgInviteCriticismActivity activity;
	
	MsgInviteCriticismBackClickListener(MsgInviteCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
