package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class MsgCriticismDialogCallback extends MaterialDialog.b{
	final MsgCriticismActivity activity;
	
	MsgCriticismDialogCallback(MsgCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void d(MaterialDialog dialog) {

	}

	@Override
	public void c(MaterialDialog dialog) {

	}

	/**
	 * Only this callback acts, by clearing the messages. d and c do nothing.
	 */
	@Override
	public void b(MaterialDialog dialog) {
		activity.clearMessages();
	}
}
