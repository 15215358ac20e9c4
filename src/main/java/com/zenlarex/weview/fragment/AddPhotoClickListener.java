/*
 * Opens the system picker for any image type on behalf of AlbumPageOneFragment. The owner's
 * onActivityResult receives the result under AppConstants.pickImageRequestCode.
 */
package com.zenlarex.weview.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.zenlarex.weview.util.AppConstants;

class AddPhotoClickListener implements View.OnClickListener {

    final AlbumPageOneFragment owner;

    AddPhotoClickListener(AlbumPageOneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Debounce on the owner's lastClickTime: a click counts only 500 ms or more after the last
        // accepted one. For example, a click at 1000 is accepted, 1300 is ignored and 1600 is
        // accepted.
        if (SystemClock.elapsedRealtime() - owner.lastClickTime >= 500L) {
            owner.lastClickTime = SystemClock.elapsedRealtime();

            Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");

            try {
                owner.startActivityForResult(intent, AppConstants.pickImageRequestCode);
            } catch (ActivityNotFoundException e) {
                // When no app can handle the pick, a long Snackbar anchored to the owner's
                // workImage is shown instead of letting the exception escape.
                Snackbar.make(owner.workImage, "系统不支持", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
