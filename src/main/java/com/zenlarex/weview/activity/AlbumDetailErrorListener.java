/*
 * Receives Volley error callbacks for an AlbumDetailActivity. A failed request leaves the
 * activity's fields and views unchanged.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AlbumDetailErrorListener implements Response.ErrorListener {

    final AlbumDetailActivity activity;

    AlbumDetailErrorListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
