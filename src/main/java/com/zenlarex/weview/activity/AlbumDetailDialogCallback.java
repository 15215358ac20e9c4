/*
 * Handles the agree button of the album delete confirmation. It returns the activity's own
 * launching intent with result code 22 and then closes the screen.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

class AlbumDetailDialogCallback extends MaterialDialog.ButtonCallback {

    final AlbumDetailDeleteClickListener owner;

    AlbumDetailDialogCallback(AlbumDetailDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        Intent intent = owner.activity.getIntent();
        owner.activity.setResult(22, intent);
        owner.activity.finish();
    }
}
