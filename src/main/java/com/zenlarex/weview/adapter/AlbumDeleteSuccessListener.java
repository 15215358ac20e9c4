/*
 * Handles the server's reply to the album DELETE request sent by PersonWorkAdapter.deleteAlbum.
 * The body is parsed as JSON and the result is shown in a Snackbar on the owning activity's
 * content view: the server's msg for an error code, or a fixed success text when result is ok.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

class AlbumDeleteSuccessListener implements Response.Listener<String>{

    final PersonWorkAdapter adapter;

    AlbumDeleteSuccessListener(PersonWorkAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject json = new JSONObject(s);
            // A missing code field counts as 1, so a reply without it takes the error branch. Any
            // other code goes on to the result check, and a result other than ok shows nothing.
            if (json.optInt("code", 1) == 1) {
                String errMsg = json.optString("msg");
                View rootView = adapter.activityRef.get().findViewById(android.R.id.content);
                Snackbar.make(rootView, errMsg, Snackbar.LENGTH_LONG).show();

            }else if (json.optString("result").equalsIgnoreCase("ok")){
                View rootView = adapter.activityRef.get().findViewById(android.R.id.content);
                Snackbar.make(rootView, "删除成功！", Snackbar.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            // Parse failures and any other exception thrown in the handler are printed and
            // otherwise ignored. The list is not touched here because the row was removed when the
            // request was queued.
            e.printStackTrace();
        }
    }
}
