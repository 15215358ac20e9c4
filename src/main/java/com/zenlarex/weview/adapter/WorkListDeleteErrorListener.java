/*
 * Volley error callback for delete requests sent by the work list adapter. It holds that adapter
 * and its body is empty.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Network failures are ignored. The row removed earlier stays removed and nothing is shown.
 */
class WorkListDeleteErrorListener implements Response.ErrorListener {
    final WorkListAdapter adapter;

    WorkListDeleteErrorListener(WorkListAdapter workListAdapter) {
        adapter = workListAdapter;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
