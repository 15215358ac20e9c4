/*
 * Volley error callback for the unfollow DELETE sent by the search result adapter. The button and
 * the model were already set to not followed, and they stay that way.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Unfollow failures end here with no visible effect.
 */
class SearchUnfollowErrorListener implements Response.ErrorListener {

    final SearchResultAdapter adapter;

    SearchUnfollowErrorListener(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
