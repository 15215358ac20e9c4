package com.zenlarex.weview.fragment;

import android.view.View;

/**
 * Calls contentInput.validate() whenever the field loses focus; gaining focus does nothing.
 */
class FocusChangeListener implements View.OnFocusChangeListener {

    final AlbumPageOneFragment owner;

    FocusChangeListener(AlbumPageOneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            owner.contentInput.validate();
        }
    }
}
