/*
 * Success callback for the work DELETE request that WorkListAdapter.deleteWork queues; it parses
 * the body as JSON and shows the outcome in a Snackbar on the list fragment's root view.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;

import org.json.JSONObject;

class WorkDeleteListener implements Response.Listener<String> {
    final WorkListAdapter adapter;

    WorkDeleteListener(WorkListAdapter workListAdapter) {
        adapter = workListAdapter;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing "code" defaults to 1, so such a body shows its "msg". The success text
            // needs another code and a "result" of "ok".
            if (json.optInt("code", 1) == 1) {
                Snackbar.make(adapter.fragmentRef.get().rootView, json.optString("msg"), Snackbar.LENGTH_LONG).show();
            } else if (json.optString("result").equalsIgnoreCase("ok")) {
                Snackbar.make(adapter.fragmentRef.get().rootView, "删除成功！", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
