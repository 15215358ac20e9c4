/*
 * Error callback for InviteAdapter's cancel-invite request; the failure is only printed, and the
 * invite flag the adapter already flipped is not restored.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CancelInviteErrorListener implements Response.ErrorListener {
    final InviteAdapter adapter;

    CancelInviteErrorListener(InviteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
