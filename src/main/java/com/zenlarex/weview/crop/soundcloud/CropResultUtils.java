/*
 * Launches a GET_CONTENT chooser limited to image MIME types. It uses the crop library's pick
 * request code so the caller can match the result.
 */
package com.zenlarex.weview.crop.soundcloud;

import android.app.Activity;
import android.content.Intent;

import com.soundcloud.android.crop.Crop;

/**
 * Opens the system image picker; the result comes back to the activity under Crop.REQUEST_PICK
 * (9162). Throws ActivityNotFoundException when no picker is installed.
 */
public class CropResultUtils {

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, Crop.REQUEST_PICK);
    }
}
