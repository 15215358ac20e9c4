/*
 * Dialog button callback for album creation. Pressing the positive button calls the activity's
 * back with a null argument; other buttons keep the default behavior.
 */
package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class CreateAlbumDialogCallback extends MaterialDialog.ButtonCallback{
    final CreateAlbumActivity activity;

    CreateAlbumDialogCallback(CreateAlbumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.back(null);
    }
}
