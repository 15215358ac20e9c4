/*
 * Handles the server reply to clearing all system notifications. Only a result exactly "ok",
 * case-sensitive unlike the follow listeners, empties the list, shows the empty view and posts a
 * what-0 success message to messageHandler. The finally block redraws the adapter in every case.
 */
package com.zenlarex.weview.activity;

import android.os.Message;

import com.android.volley.Response;

import org.json.JSONObject;

class SystemNotificationClearListener implements Response.Listener<String> {
    final MsgSystemNotificationActivity activity;

    SystemNotificationClearListener(MsgSystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject response = new JSONObject(s);
            if (response.optString("result").equals("ok")) {
                activity.notifications.clear();
                activity.showEmptyView();
                Message message = new Message();
                message.what = 0;
                message.obj = "清空成功";
                activity.messageHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
