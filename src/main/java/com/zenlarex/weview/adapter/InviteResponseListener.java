/*
 * Success callback for the invite POST; the body is ignored, as the adapter has already updated
 * its state.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;

class InviteResponseListener implements Response.Listener<String> {
    final InviteAdapter adapter;

    InviteResponseListener(InviteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
    }
}
