/*
 * Network-error callback for the invitation list: it stops the refresh spinner and clears the
 * loading flag, with no message shown to the user.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MsgInviteCriticismErrorListener implements Response.ErrorListener{
	final MsgInviteCriticismActivity activity;

	MsgInviteCriticismErrorListener(MsgInviteCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.swipeRefresh.setRefreshing(false);
		activity.loading = false;
	}
}
