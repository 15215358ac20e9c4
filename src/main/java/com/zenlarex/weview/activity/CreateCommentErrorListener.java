package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreateCommentErrorListener implements Response.ErrorListener {

    final CreateCommentActivity activity;

    CreateCommentErrorListener(CreateCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.uploadDialog != null)
            activity.uploadDialog.dismiss();
    }
}
