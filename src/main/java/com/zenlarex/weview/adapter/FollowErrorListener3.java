package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Follow failures end here with no visible effect.
 */
class FollowErrorListener3 implements Response.ErrorListener {

    final FollowAdapter2 adapter;

    FollowErrorListener3(FollowAdapter2 adapter){
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
