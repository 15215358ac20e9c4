/*
 * Error callback for a comment delete request on CriticismAdapter; a failure leaves the list as it
 * is and tells the user nothing.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentDeleteErrorListener implements Response.ErrorListener {

    final CriticismAdapter adapter;
    CommentDeleteErrorListener(CriticismAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Do nothing
    }
}
