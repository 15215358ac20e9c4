/*
 * Back-button handler for the criticism message list; a tap finishes the activity straight away,
 * without a debounce.
 */
package com.zenlarex.weview.activity;

import android.view.View;

/**
 * 点评消息列表界面，返回按钮点击事件监听器
 *
 */
class MsgCriticismBackClickListener implements View.OnClickListener{
	final MsgCriticismActivity activity;
	
	MsgCriticismBackClickListener(MsgCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
