/*
 * On a failed works request, stops the spinner and clears loading so a later scroll or refresh can
 * ask again. lastId and the lists are left as they were.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PersonCenterWorksErrorListener implements Response.ErrorListener {
    final PersonCenterActivity activity;

    PersonCenterWorksErrorListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.loading = false;
    }
}
