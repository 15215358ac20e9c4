/*
 * Handles the server's JSON reply to a like or unlike sent from the discovery album list. It
 * reports failures, stores the like flag on success, and in every case makes the like view
 * clickable again.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.Response;
import com.zenlarex.weview.entity.Album;

import org.json.JSONObject;

class DiscoveryAlbumLikeResponseListener implements Response.Listener<String> {


    final DiscoveryAlbumAdapter adapter;
    final Album album;
    /**
     * The requested flag value, copied into the album only when the result is ok.
     */
    final int liked;
    /**
     * The like button that stayed disabled while the request was pending.
     */
    final View likeView;

    DiscoveryAlbumLikeResponseListener(DiscoveryAlbumAdapter adapter, Album album, int liked, View likeView) {
        this.adapter = adapter;
        this.album = album;
        this.liked = liked;
        this.likeView = likeView;
    }

    @Override
    public void onResponse(String response) {
        // Clickability is restored in finally, so a reply that fails to parse doesn't leave the
        // like button disabled.
        try {
            JSONObject json = new JSONObject(response);
            // A missing code counts as 1, and the server's msg is shown. The like flag is stored
            // only when result is "ok", so after a failure getLike() is still 0 and the like can
            // be sent again; the like the animation counted is taken back.
            if (json.optInt("code", 1) == 1) {
                // Unlike the delete listeners, this snackbar is anchored on the activity's content
                // view.
                Snackbar.make(adapter.activityRef.get().findViewById(android.R.id.content), json.optString("msg"), Snackbar.LENGTH_LONG).show();
                LikeErrorListener.takeBackLike(album, likeView);
            } else if (json.optString("result").equalsIgnoreCase("ok")) {
                album.setLike(liked);
            }
        } catch (Exception e) {
            // A reply that can't be parsed is only printed. The album keeps the count the
            // animation set and its old like flag.
            e.printStackTrace();
        } finally {
            // reset view
            likeView.setClickable(true);
        }
    }
}
