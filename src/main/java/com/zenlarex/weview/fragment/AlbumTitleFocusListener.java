/*
 * Focus listener that reaches into the owning AlbumPageOneFragment for its titleInput, so the
 * title is checked as soon as the user leaves the field.
 */
package com.zenlarex.weview.fragment;

import android.view.View;

/**
 * Validates the title input only when focus is lost. Gaining focus is ignored.
 */
class AlbumTitleFocusListener implements View.OnFocusChangeListener {

    final AlbumPageOneFragment owner;

    AlbumTitleFocusListener(AlbumPageOneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            owner.titleInput.validate();
        }
    }
}
