/*
 * Handles the server reply to an album submit. On a JSON result of ok, it sets result code 9 with
 * the activity's own intent, updates the album from the work object and starts sharing. On
 * anything else it shows a snackbar. The upload dialog is dismissed in every case.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.zenlarex.weview.R;

import org.json.JSONObject;

class CreateAlbumSubmitResponseListener implements Response.Listener<String> {

    final CreateAlbumActivity activity;

    CreateAlbumSubmitResponseListener(CreateAlbumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject json = new JSONObject(s);
            String result = json.optString("result");
            if (result.equalsIgnoreCase("ok")) {
                activity.setResult(9, activity.getIntent());
                activity.album.updateAlbum(json.optJSONObject("work"));
                // finish is not called here; it waits in the runnable passed to shareToPlatforms.
                activity.shareToPlatforms(activity.getSharePlatforms(), new CreateAlbumFinishRunnable(this));
            } else {
                String msg = json.optString("msg");
                Snackbar.make(activity.viewPager, activity.getString(R.string.create_work_failed) + msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Snackbar.make(activity.viewPager, R.string.create_work_failed, Snackbar.LENGTH_LONG).show();
        } finally {
            if (activity.uploadDialog != null)
                activity.uploadDialog.dismiss();
        }
    }
}
