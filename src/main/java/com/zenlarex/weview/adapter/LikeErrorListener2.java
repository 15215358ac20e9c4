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
        // Takes back the like the click handler already counted.
        adapter.criticism.setLike(0);
        adapter.criticism.setLike_count(adapter.criticism.getLike_count() - 1);
        adapter.notifyHeaderChanged();
    }
}
