/*
 * Click listener that closes the given AlbumDetailActivity whenever the view it is set on is
 * clicked.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AlbumDetailActivity activity;

    BackClickListener(AlbumDetailActivity albumDetailActivity) {
        activity = albumDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
