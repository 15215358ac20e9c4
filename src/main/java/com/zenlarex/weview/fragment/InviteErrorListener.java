/*
 * On a failed invite-list request, clears loading so loadPage can send again and stops the
 * spinner. The list is left unchanged.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InviteErrorListener implements Response.ErrorListener {

    final InviteCriticismFragment owner;

    InviteErrorListener(InviteCriticismFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loading = false;
        owner.refreshLayout.setRefreshing(false);
    }
}
