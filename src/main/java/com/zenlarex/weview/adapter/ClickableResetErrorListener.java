/*
 * On any Volley error, it only makes the given view clickable again so it can be tapped to retry.
 */
package com.zenlarex.weview.adapter;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ClickableResetErrorListener implements Response.ErrorListener {
    final AlbumDetailAdapter adapter;
    final View view;

    ClickableResetErrorListener(AlbumDetailAdapter albumDetailAdapter, View view1) {
        adapter = albumDetailAdapter;
        view = view1;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        view.setClickable(true);
    }
}
