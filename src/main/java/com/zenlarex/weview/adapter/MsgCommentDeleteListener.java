/*
 * Success callback for the comment DELETE request: it reports success or failure through
 * MsgCriticismActivity.showMessage, based on the JSON "result" field.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.MsgCriticismActivity;

import org.json.JSONObject;

class MsgCommentDeleteListener implements Response.Listener<String> {
    final MsgCommentAdapter adapter;

    MsgCommentDeleteListener(MsgCommentAdapter msgCommentAdapter) {
        adapter = msgCommentAdapter;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Only a "result" of "ok", with case ignored, counts as success; any other or missing
            // value shows delete_failed. The cast needs the adapter's context to be a
            // MsgCriticismActivity.
            if (json.optString("result").equalsIgnoreCase("ok")) {
                ((MsgCriticismActivity)adapter.contextRef.get()).showMessage(adapter.contextRef.get().getResources().getString(R.string.delete_succeed));
            } else {
                ((MsgCriticismActivity)adapter.contextRef.get()).showMessage(adapter.contextRef.get().getResources().getString(R.string.delete_failed));
            }
        } catch (Exception e) {
            // Malformed JSON or a failed cast is only printed, and no message is shown.
            e.printStackTrace();
        }
    }
}
