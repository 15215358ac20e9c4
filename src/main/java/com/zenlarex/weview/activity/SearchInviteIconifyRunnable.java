/*
 * When run, turns iconified mode off on the given SearchView, opening its editable query field.
 */
package com.zenlarex.weview.activity;

import android.support.v7.widget.SearchView;

class SearchInviteIconifyRunnable implements Runnable {

    final SearchInviteActivity activity;
    final SearchView searchView;

    SearchInviteIconifyRunnable(SearchInviteActivity activity, SearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public void run() {
        searchView.setIconified(false);
    }
}
