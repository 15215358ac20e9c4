/*
 * Turns the body of a notification DELETE into a message for the user; the JSON result field
 * decides between delete_succeed and delete_failed.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.MsgSystemNotificationActivity;
import com.zenlarex.weview.util.LogUtil;

import org.json.JSONObject;

/**
 * Reports the delete result through the host activity, a MsgSystemNotificationActivity.
 */
class SystemNotificationResponseListener implements Response.Listener<String> {

    final SystemNotificationAdapter adapter;

    SystemNotificationResponseListener(SystemNotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(response);
            // Logs the parsed object at error level, whatever the result is.
            LogUtil.error(adapter.tag, "result = " + jsonObj);
            // Case is ignored, so OK and ok both count as success; a missing result reads as an
            // empty string and shows delete_failed.
            if (jsonObj.optString("result").equalsIgnoreCase("ok")) {
                ((MsgSystemNotificationActivity) adapter.contextRef.get()).showMessage(adapter.contextRef.get().getResources().getString(R.string.delete_succeed));
            } else {
                ((MsgSystemNotificationActivity) adapter.contextRef.get()).showMessage(adapter.contextRef.get().getResources().getString(R.string.delete_failed));
            }

        } catch (Exception ex) {
            // A body that is not JSON ends up here and shows no message at all, and so does a host
            // of another activity type.
            ex.printStackTrace();


        } finally {

        }

    }
}
