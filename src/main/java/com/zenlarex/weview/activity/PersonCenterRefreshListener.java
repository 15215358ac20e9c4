/*
 * On pull-to-refresh, lastId is reset to 0 so the works load listener treats the reply as a first
 * page: it reloads user info and replaces the lists instead of appending.
 */
package com.zenlarex.weview.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class PersonCenterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PersonCenterActivity activity;

    PersonCenterRefreshListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.lastId = 0;
        activity.loadWorks();
    }
}
