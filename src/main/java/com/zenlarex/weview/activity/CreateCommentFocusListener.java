/*
 * Focus handler that runs validate on the comment screen's contentEdit field whenever the watched
 * view loses focus.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class CreateCommentFocusListener implements View.OnFocusChangeListener {

    final CreateCommentActivity activity;

    CreateCommentFocusListener(CreateCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.contentEdit.validate();
        }
    }
}
