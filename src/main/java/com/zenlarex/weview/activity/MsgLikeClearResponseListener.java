/*
 * Applies a server reply for MsgLikeActivity: when "result" is "ok", it empties likes, shows the
 * empty view and sends the handler a what=0 message carrying a text.
 */
package com.zenlarex.weview.activity;

import android.os.Message;

import com.android.volley.Response;

import org.json.JSONObject;

class MsgLikeClearResponseListener implements Response.Listener<String> {
    final MsgLikeActivity activity;

    MsgLikeClearResponseListener(MsgLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject json = new JSONObject(string);
            // optString never returns null, so the equals check cannot throw; any other reply
            // leaves the list unchanged.
            if (json.optString("result").equals("ok")) {
                activity.likes.clear();
                activity.showEmptyView();
                Message msg = new Message();
                msg.what = 0;
                msg.obj = "清空成功";
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when parsing throws.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
