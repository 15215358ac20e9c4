package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class CreateAlbumDialogCallback extends MaterialDialog.b{
    final CreateAlbumActivity activity;

    CreateAlbumDialogCallback(CreateAlbumActivity activity){
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog dialog) {
        activity.back(null);
    }
}
