/*
 * Reports the outcome of a comment delete in a Snackbar on the activity's content view: the
 * server's msg for code 1, fixed success text for any other code with result "ok", and nothing
 * otherwise. The list is never touched here.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;

import org.json.JSONObject;

class CommentDeleteResponseListener implements Response.Listener<String> {

    final CriticismAdapter adapter;
    CommentDeleteResponseListener(CriticismAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // A missing code defaults to 1 and is reported as failure using the server's msg.
            if (obj.optInt("code", 1) == 1) {
                Snackbar.make(adapter.activityRef.get().findViewById(android.R.id.content), obj.optString("msg"), Snackbar.LENGTH_LONG).show();
            } else {
                if (obj.optString("result").equalsIgnoreCase("ok")) {
                    // The match ignores case, so "OK" counts too.
                    Snackbar.make(adapter.activityRef.get().findViewById(android.R.id.content), "删除成功！", Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Unparseable responses are only logged; the row is already gone.
            e.printStackTrace();
        } finally {
        }
    }
}
