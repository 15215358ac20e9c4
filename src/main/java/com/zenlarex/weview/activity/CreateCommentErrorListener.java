/*
 * Volley error handler for posting a comment. It dismisses the activity's upload dialog when one
 * exists and shows the comment-failed message as a long snackbar.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

class CreateCommentErrorListener implements Response.ErrorListener {

    final CreateCommentActivity activity;

    CreateCommentErrorListener(CreateCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.uploadDialog != null)
            activity.uploadDialog.dismiss();
        Snackbar.make(activity.findViewById(android.R.id.content), R.string.create_comment_failed, Snackbar.LENGTH_LONG).show();
    }
}
