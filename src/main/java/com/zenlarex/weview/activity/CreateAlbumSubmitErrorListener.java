package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreateAlbumSubmitErrorListener implements Response.ErrorListener {

    final CreateAlbumActivity activity;

    CreateAlbumSubmitErrorListener(CreateAlbumActivity activity){
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.uploadDialog != null)
            activity.uploadDialog.dismiss();
    }
}
