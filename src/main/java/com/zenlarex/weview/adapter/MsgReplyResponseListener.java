/*
 * Handles the success body of the comment DELETE by parsing it as JSON and checking whether its
 * result field reads ok, ignoring case.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.zenlarex.weview.activity.MsgReplyActivity;

import org.json.JSONObject;

class MsgReplyResponseListener implements Response.Listener<String> {

    final MsgReplyAdapter adapter;

    MsgReplyResponseListener(MsgReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(response);
            // optString returns an empty string for a missing key, so a body without a result
            // field takes the else branch.
            if (jsonObj.optString("result").equalsIgnoreCase("ok")) {
                MsgReplyActivity activity = (MsgReplyActivity) adapter.contextRef.get();
            } else {
                MsgReplyActivity activity = (MsgReplyActivity) adapter.contextRef.get();
            }

        } catch (Exception ex) {
            // A body that is not JSON, or a host that is not a MsgReplyActivity, throws; the
            // exception is printed here and goes no further.
            ex.printStackTrace();


        } finally {

        }

    }
}
