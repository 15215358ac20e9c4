/*
 * Opens CreateAlbumActivity with request code 8. WorkListFragment.onActivityResult reloads the
 * feed when that request returns result 9.
 */
package com.zenlarex.weview.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.activity.CreateAlbumActivity;

class PublishClickListener implements View.OnClickListener {
    final WorkListFragment owner;

    PublishClickListener(WorkListFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the last accepted tap are ignored. elapsedRealtime is unaffected
        // by wall-clock changes.
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 500) {
            return;
        }
        owner.lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(owner.getActivity(), CreateAlbumActivity.class);
        owner.startActivityForResult(intent, 8);
    }
}
