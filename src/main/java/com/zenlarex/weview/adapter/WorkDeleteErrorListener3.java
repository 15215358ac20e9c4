package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Delete failures end here with no visible effect.
 */
class WorkDeleteErrorListener3 implements Response.ErrorListener {

    final PersonWorkAdapter adapter;

    WorkDeleteErrorListener3(PersonWorkAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
