/*
 * Leaves the search screen. It first cancels every request tagged "QueryRequest" through
 * RequestManager, so those callbacks no longer reach the finished activity.
 */
package com.zenlarex.weview.activity;

import android.view.View;

import com.zenlarex.weview.util.RequestManager;

class SearchBackClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RequestManager.getInstance(activity).cancelAll("QueryRequest");
        activity.finish();
    }
}
