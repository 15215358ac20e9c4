/*
 * Volley string response handler for album creation. Its handler body is empty, so a reply routed
 * here is ignored.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;

class CreateAlbumResponseListener implements Response.Listener<String> {

    final CreateAlbumActivity activity;

    CreateAlbumResponseListener(CreateAlbumActivity activity){
        this.activity =activity;
    }

    @Override
    public void onResponse(String s) {

    }
}
