/*
 * Success callback for the cancel-invite request; the body is ignored, as the adapter has already
 * updated the toggle and the flag.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;

class CancelInviteResponseListener implements Response.Listener<String> {
    final InviteAdapter adapter;

    CancelInviteResponseListener(InviteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
    }
}
