package com.zenlarex.weview.adapter;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only re-enables the like view. The count already raised by the animation is left as it is.
 */
class LikeErrorListener implements Response.ErrorListener {
    final WorkAdapter adapter;
    final View view;

    LikeErrorListener(WorkAdapter adapter, View v) {
        this.adapter = adapter;
        this.view = v;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        view.setClickable(true);
    }
}
