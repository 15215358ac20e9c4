/*
 * Parses the server's reply to a discovery album delete as JSON and shows either the server's
 * message or the success text in a long snackbar on the activity's recycler view.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;

import org.json.JSONObject;

class DiscoveryAlbumDeleteListener implements Response.Listener<String> {

    /**
     * Supplies the activity whose recycler view anchors the snackbar.
     */
    final DiscoveryAlbumAdapter adapter;

    DiscoveryAlbumDeleteListener(DiscoveryAlbumAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        // A body that is not JSON throws here, so the exception is printed and no snackbar
        // appears.
        try {
            JSONObject json = new JSONObject(response);
            // A missing code counts as 1, and the server's msg is shown. Otherwise a result of
            // "ok" (any case) shows the success text.
            if(json.optInt("code", 1) == 1){
                Snackbar.make(adapter.activityRef.get().recyclerView, json.optString("msg"), Snackbar.LENGTH_LONG).show();
            }else if(json.optString("result").equalsIgnoreCase("ok")){
                Snackbar.make(adapter.activityRef.get().recyclerView, "删除成功！", Snackbar.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
