/*
 * Back-button handler for the invite-criticism screen; any tap finishes the activity, with no
 * debounce or confirmation.
 */
package com.zenlarex.weview.activity;

import android.view.View;

/**
 * 请求点评界面，返回按钮点击事件监听
 *
 */
class InviteCriticismBackClickListener implements View.OnClickListener{
	final InviteCriticismActivity activity;
	
	InviteCriticismBackClickListener(InviteCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
