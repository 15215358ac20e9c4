package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreateCriticismErrorListener implements Response.ErrorListener {

  final CreateCriticismActivity activity;

  CreateCriticismErrorListener(CreateCriticismActivity activity) {
    this.activity = activity;
  }

  /**
   * Network errors only close the upload dialog. No message is shown and the activity stays open.
   */
  @Override public void onErrorResponse(VolleyError error) {
    if (activity.uploadDialog != null) {
      activity.uploadDialog.dismiss();
    }
  }
}
