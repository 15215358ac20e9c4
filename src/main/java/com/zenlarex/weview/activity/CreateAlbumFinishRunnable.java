/*
 * Runnable that finishes the album creation activity, reached through the submit response listener
 * it holds.
 */
package com.zenlarex.weview.activity;

class CreateAlbumFinishRunnable implements Runnable {

    final CreateAlbumSubmitResponseListener listener;

    CreateAlbumFinishRunnable(CreateAlbumSubmitResponseListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.activity.finish();
    }
}
