package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LikeErrorListener2 implements Response.ErrorListener {

    final CriticismAdapter adapter;
    LikeErrorListener2(CriticismAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        adapter.takeBackLike();
    }
}
