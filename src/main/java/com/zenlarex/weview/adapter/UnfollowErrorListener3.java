package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Unfollow failures end here with no visible effect.
 */
class UnfollowErrorListener3 implements Response.ErrorListener {

    final FollowAdapter2 adapter;

    UnfollowErrorListener3(FollowAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
