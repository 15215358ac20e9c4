package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class MsgCriticismDialogCallback extends MaterialDialog.ButtonCallback{
	final MsgCriticismActivity activity;
	
	MsgCriticismDialogCallback(MsgCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onNeutral(MaterialDialog dialog) {

	}

	@Override
	public void onNegative(MaterialDialog dialog) {

	}

	/**
	 * Only this callback acts, by clearing the messages. onNegative and onNeutral do nothing.
	 */
	@Override
	public void onPositive(MaterialDialog dialog) {
		activity.clearMessages();
	}
}
