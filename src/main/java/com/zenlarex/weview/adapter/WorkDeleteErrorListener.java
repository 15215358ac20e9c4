/*
 * Failure callback for WorkAdapter.deleteWork's DELETE; the row was already removed and stays
 * removed.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WorkDeleteErrorListener implements Response.ErrorListener {
    final WorkAdapter adapter;

    WorkDeleteErrorListener(WorkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
