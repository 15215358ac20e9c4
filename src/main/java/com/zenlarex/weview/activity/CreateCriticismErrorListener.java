/*
 * Volley error callback for the criticism upload that closes the activity's upload dialog when one
 * exists and shows a long failure Snackbar over the content view.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;

class CreateCriticismErrorListener implements Response.ErrorListener {

  final CreateCriticismActivity activity;

  CreateCriticismErrorListener(CreateCriticismActivity activity) {
    this.activity = activity;
  }

  /**
   * Network errors close the upload dialog and show the failure. The activity stays open.
   */
  @Override public void onErrorResponse(VolleyError error) {
    // uploadDialog may be null here, so the dismiss is guarded and the Snackbar is shown either
    // way.
    if (activity.uploadDialog != null) {
      activity.uploadDialog.dismiss();
    }
    Snackbar.make(activity.findViewById(android.R.id.content),
        R.string.create_criticism_failed, Snackbar.LENGTH_LONG).show();
  }
}
