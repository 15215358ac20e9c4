/*
 * Checks the reply to a contacts-list follow request and, for code 1, shows the server's msg in a
 * Snackbar over the view of the adapter's fragment. Success replies need no action, since the
 * follow was already applied locally.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;

import org.json.JSONObject;

class ContactsFollowResponseListener implements Response.Listener<String> {
    final FollowAdapter adapter;

    ContactsFollowResponseListener(FollowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code", 1);
            // A missing "code" defaults to 1, which shows the server's "msg". Other codes show
            // nothing.
            if (code == 1)
                Snackbar.make(adapter.fragment.get().getView(), json.optString("msg"), Snackbar.LENGTH_LONG).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
