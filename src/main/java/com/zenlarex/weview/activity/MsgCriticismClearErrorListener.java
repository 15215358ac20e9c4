/*
 * Network-error callback for clearing the criticism messages: it only shows a "clear failed"
 * Snackbar on the content view, and the list and adapter are left untouched.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MsgCriticismClearErrorListener implements Response.ErrorListener{
	final MsgCriticismActivity activity;

	MsgCriticismClearErrorListener(MsgCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Snackbar.make(activity.findViewById(android.R.id.content), "清空失败", Snackbar.LENGTH_LONG).show();
	}
}
