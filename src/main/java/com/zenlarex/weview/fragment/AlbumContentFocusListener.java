/*
 * Focus listener that reaches into the owning AlbumPageOneFragment for its contentInput, so the
 * content is checked as soon as focus leaves the field.
 */
package com.zenlarex.weview.fragment;

import android.view.View;

/**
 * Calls contentInput.validate() whenever the field loses focus; gaining focus does nothing.
 */
class AlbumContentFocusListener implements View.OnFocusChangeListener {

    final AlbumPageOneFragment owner;

    AlbumContentFocusListener(AlbumPageOneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            owner.contentInput.validate();
        }
    }
}
