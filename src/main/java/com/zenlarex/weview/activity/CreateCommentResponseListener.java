/*
 * Handles the server reply to posting a comment. A code of 1, or a missing code, fails with the
 * server's msg. Otherwise an ok result builds a Comment, returns it to the caller and closes the
 * screen. The upload dialog is dismissed in every case, including a body that is not JSON.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.Comment;
import com.zenlarex.weview.util.AppConstants;

import org.json.JSONObject;

class CreateCommentResponseListener implements Response.Listener<String> {

    final CreateCommentActivity activity;

    CreateCommentResponseListener(CreateCommentActivity activity){
        this.activity =activity;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject errJson = new JSONObject(s);
            // The default of 1 means a reply without code fails. {"result":"ok"} shows the error,
            // while {"code":0,"result":"ok"} goes on.
            if (errJson.optInt("code", 1) == 1) {
                Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.create_comment_failed) + errJson.optString("msg"), Snackbar.LENGTH_LONG).show();
            } else {
                // The body is parsed a second time, so json holds the same content as errJson.
                JSONObject json = new JSONObject(s);
                String result = json.optString("result");
                if (result.equalsIgnoreCase("ok")) {
                    JSONObject commentJson = json.optJSONObject("comment");
                    // The new Comment is stored on the activity before serialization, so gson
                    // writes that object.
                    activity.comment = new Comment();
                    activity.comment.updateComment(commentJson);

                    Intent intent = activity.getIntent();
                    // The new comment goes back to the caller as JSON under "comment", with result
                    // code AppConstants.COMMENT_RESULT_CODE.
                    intent.putExtra("comment", activity.gson.toJson(activity.comment));
                    activity.setResult(AppConstants.COMMENT_RESULT_CODE, intent);

                    activity.finish();
                } else {
                    String msg = json.optString("msg");
                    Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.create_comment_failed) + msg, Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.create_comment_failed, Snackbar.LENGTH_LONG).show();
        } finally {
            if (activity.uploadDialog != null)
                activity.uploadDialog.dismiss();
        }
    }
}
