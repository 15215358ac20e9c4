/*
 * Reads the server's JSON reply to an album delete and reports it in a snackbar on the fragment's
 * list. A missing code counts as 1 and shows the server's msg; ok with another code shows a
 * success message. The row itself was already removed by deleteWork.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;

import org.json.JSONObject;

class WorkDeleteResponseListener implements Response.Listener<String> {

    final WorkAdapter adapter;

    WorkDeleteResponseListener(WorkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        try {

            JSONObject result = new JSONObject(response);
            int statusCode = result.optInt("code", 1);
            if (statusCode == 1) {
                Snackbar.make(adapter.fragmentRef.get().recyclerView, result.optString("msg"), Snackbar.LENGTH_LONG).show();
            } else if (result.optString("result").equalsIgnoreCase("ok")) {
                Snackbar.make(adapter.fragmentRef.get().recyclerView, "删除成功！", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
