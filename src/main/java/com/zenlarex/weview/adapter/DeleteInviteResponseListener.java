/*
 * Handles the server reply to the invite DELETE request. It parses the body as JSON and treats a
 * "code" of "0" as success and anything else as failure. The outcome is reported twice: once
 * through showMessage on the hosting MsgInviteCriticismActivity, and once as a long Snackbar
 * anchored on the tapped delete view. The row has already been removed from the list before the
 * request is sent, so a failure changes only the message.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.Response;
import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.MsgInviteCriticismActivity;
import com.zenlarex.weview.util.LogUtil;

import org.json.JSONObject;

class DeleteInviteResponseListener implements Response.Listener<String> {

    final InviteCriticismAdapter adapter;
    final View view;

    DeleteInviteResponseListener(InviteCriticismAdapter adapter, View view) {

        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);
            LogUtil.error("", "result = " + result);
            // optString gives an empty string when "code" is absent, so a reply without that key
            // is reported as a failure.
            if (result.optString("code").equalsIgnoreCase("0")){
                ((MsgInviteCriticismActivity)adapter.context.get()).showMessage(adapter.context.get().getResources().getString(R.string.delete_succeed));
                Snackbar.make(view, adapter.context.get().getResources().getString(R.string.delete_succeed), Snackbar.LENGTH_LONG).show();
            }else {
                ((MsgInviteCriticismActivity)adapter.context.get()).showMessage(adapter.context.get().getResources().getString(R.string.delete_failed));
                Snackbar.make(view, adapter.context.get().getResources().getString(R.string.delete_failed), Snackbar.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
