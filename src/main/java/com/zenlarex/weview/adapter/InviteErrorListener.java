/*
 * Error callback for InviteAdapter's invite POST; the failure is only printed, and the flipped
 * invite flag stays as it is.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InviteErrorListener implements Response.ErrorListener {
    final InviteAdapter adapter;
    InviteErrorListener(InviteAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
