/*
 * Applies a server reply for MsgReplyActivity: when "result" equals "ok", replies is emptied, the
 * empty view is shown and a what=0 message with a text is sent to the handler.
 */
package com.zenlarex.weview.activity;

import android.os.Message;

import com.android.volley.Response;

import org.json.JSONObject;

class MsgReplyClearResponseListener implements Response.Listener<String> {
    final MsgReplyActivity activity;

    MsgReplyClearResponseListener(MsgReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject json = new JSONObject(string);
            // optString never yields null, so this comparison cannot throw; any other result keeps
            // the replies.
            if (json.optString("result").equals("ok")) {
                activity.replies.clear();
                activity.showEmptyView();
                Message msg = new Message();
                msg.what = 0;
                msg.obj = "清空成功";
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether parsing succeeded or threw.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
