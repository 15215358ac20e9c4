/*
 * Network-error callback for loading criticism messages: it stops the refresh spinner and clears
 * the loading flag, so scrolling can trigger another load.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MsgCriticismListErrorListener implements Response.ErrorListener{
	final MsgCriticismActivity activity;
	
	MsgCriticismListErrorListener(MsgCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.swipeRefresh.setRefreshing(false);
		activity.loading = false;
	}
}
