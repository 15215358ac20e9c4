/*
 * Starts the image upload as soon as the dialog it is attached to is shown, by calling uploadImage
 * on the album creation activity.
 */
package com.zenlarex.weview.activity;

import android.content.DialogInterface;

class CreateAlbumShowListener implements DialogInterface.OnShowListener {
    final CreateAlbumActivity activity;

    CreateAlbumShowListener(CreateAlbumActivity activity){
        this.activity = activity;
    }
    @Override
    public void onShow(DialogInterface dialogInterface) {
        activity.uploadImage();
    }
}
