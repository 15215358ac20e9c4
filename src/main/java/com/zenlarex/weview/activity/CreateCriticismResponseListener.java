/*
 * Handles the server reply to a criticism upload. On failure it shows a Snackbar with the server's
 * msg. On success it builds a Criticism from work, puts it as Gson JSON into the launching intent,
 * sets result code 11 and finishes. The finally block closes the upload dialog in every outcome.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.Criticism;

import org.json.JSONObject;

class CreateCriticismResponseListener implements Response.Listener<String> {

  final CreateCriticismActivity activity;

  CreateCriticismResponseListener(CreateCriticismActivity activity) {
    this.activity = activity;
  }

  @Override public void onResponse(String response) {
    try {
      JSONObject responseJson = new JSONObject(response);
      // A missing code defaults to 1, so a reply without the field counts as a failure; the early
      // return still runs the finally block.
      int code = responseJson.optInt("code", 1);
      if (code == 1) {
        Snackbar.make(activity.findViewById(android.R.id.content),
            activity.getString(R.string.create_criticism_failed) + responseJson.optString("msg"),
            Snackbar.LENGTH_LONG).show();
        return;
      }
      final String result = responseJson.optString("result");
      // Any code other than 1 still needs result "ok", case ignored, to succeed; for example, code
      // 0 with result "fail" only shows the msg Snackbar.
      if (result.equalsIgnoreCase("ok")) {
        JSONObject work = responseJson.optJSONObject("work");
        activity.criticism = new Criticism();
        activity.criticism.updateCriticism(work);
        Intent respondIntent = activity.getIntent();
        respondIntent.putExtra("criticism", activity.gson.toJson(activity.criticism));
        activity.setResult(11, respondIntent);
        activity.finish();
      } else {
        Snackbar.make(activity.findViewById(android.R.id.content),
            activity.getString(R.string.create_criticism_failed) + responseJson.optString("msg"),
            Snackbar.LENGTH_LONG).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
      Snackbar.make(activity.findViewById(android.R.id.content),
          R.string.create_criticism_failed, Snackbar.LENGTH_LONG).show();
    } finally {
      if (activity.uploadDialog != null) {
        activity.uploadDialog.dismiss();
      }
    }
  }
}
