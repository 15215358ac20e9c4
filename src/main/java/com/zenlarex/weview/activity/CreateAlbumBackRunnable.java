/*
 * Runnable that calls back on the album creation activity with a null argument when run.
 */
package com.zenlarex.weview.activity;

class CreateAlbumBackRunnable implements Runnable {

    final CreateAlbumActivity activity;

    CreateAlbumBackRunnable(CreateAlbumActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.back(null);
    }
}
