package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * User load failures are ignored. No spinner or loading flag is reset here.
 */
class PersonCenterUserErrorListener implements Response.ErrorListener {
    final PersonCenterActivity activity;

    PersonCenterUserErrorListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
