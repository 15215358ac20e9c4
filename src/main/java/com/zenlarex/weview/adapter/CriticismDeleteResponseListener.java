/*
 * Turns the reply to a criticism delete into a Snackbar on the content view of the adapter's
 * activity; it only reports, and leaves the adapter's data alone.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;

import org.json.JSONObject;

class CriticismDeleteResponseListener implements Response.Listener<String> {

    final AlbumDetailAdapter adapter;

    CriticismDeleteResponseListener(AlbumDetailAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A reply that isn't a JSON object throws here, and the catch below only logs it.
            JSONObject result = new JSONObject(response);

            // A missing code defaults to 1 and shows the server's "msg". Any other code shows the
            // fixed success text only when "result" is "ok", otherwise nothing.
            if(result.optInt("code", 1) == 1){
                Snackbar.make(adapter.activity.get().findViewById(android.R.id.content), result.optString("msg"), Snackbar.LENGTH_LONG).show();
            }else if(result.optString("result").equalsIgnoreCase("ok")){
                // Example: {"code":0,"result":"OK"} shows the success text, because the match
                // ignores case.
                Snackbar.make(adapter.activity.get().findViewById(android.R.id.content), "删除成功！", Snackbar.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
