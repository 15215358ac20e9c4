/*
 * Volley error callback given to delete requests from the person work adapter. It holds that
 * adapter.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Delete failures end here with no visible effect.
 */
class PersonWorkDeleteErrorListener implements Response.ErrorListener {

    final PersonWorkAdapter adapter;

    PersonWorkDeleteErrorListener(PersonWorkAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
