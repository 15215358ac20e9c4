package com.zenlarex.weview.fragment;

import android.view.View;

/**
 * Notifies the title input only when focus is lost. Gaining focus is ignored.
 */
class FocusLostListener implements View.OnFocusChangeListener {

    final AlbumPageOneFragment owner;

    FocusLostListener(AlbumPageOneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean boo) {
        if (!boo) {
            owner.titleInput.validate();
        }
    }
}
