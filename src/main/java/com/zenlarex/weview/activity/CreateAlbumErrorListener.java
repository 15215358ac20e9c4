/*
 * Volley error handler bound to the album creation screen. Its handler body is empty, so errors
 * routed here change nothing.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreateAlbumErrorListener implements Response.ErrorListener {

    final CreateAlbumActivity activity;

    CreateAlbumErrorListener(CreateAlbumActivity activity){
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
