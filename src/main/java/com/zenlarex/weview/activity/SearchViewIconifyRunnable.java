/*
 * When run, sets iconified to false on the given SearchView, expanding it so its query field is
 * open.
 */
package com.zenlarex.weview.activity;

import android.support.v7.widget.SearchView;

class SearchViewIconifyRunnable implements Runnable {

    final SearchActivity activity;
    final SearchView searchView;

    SearchViewIconifyRunnable(SearchActivity activity, SearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public void run() {
        searchView.setIconified(false);
    }
}
