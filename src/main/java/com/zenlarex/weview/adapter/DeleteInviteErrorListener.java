/*
 * Volley error listener for the invite DELETE request built in
 * InviteCriticismAdapter.deleteInvite; it keeps that adapter, and a failed request shows no
 * message.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteInviteErrorListener implements Response.ErrorListener {

    final InviteCriticismAdapter adapter;

    DeleteInviteErrorListener(InviteCriticismAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
