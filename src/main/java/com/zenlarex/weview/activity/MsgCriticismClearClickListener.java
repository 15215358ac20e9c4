/*
 * Handles taps on the clear button of the criticism messages screen: repeated taps are dropped,
 * and an accepted tap asks the activity to show its clear confirmation dialog.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

/**
 * 点击弹出清空确认框
 *
 */
class MsgCriticismClearClickListener implements View.OnClickListener{
	final MsgCriticismActivity activity;
	
	MsgCriticismClearClickListener(MsgCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks within 500 ms of the last accepted one are dropped before the clear dialog opens.
		if (SystemClock.elapsedRealtime() - activity.timestamp >= 500) {
			activity.timestamp = SystemClock.elapsedRealtime();
		} else {
			return;
		}
		activity.showClearDialog();
	}
}
