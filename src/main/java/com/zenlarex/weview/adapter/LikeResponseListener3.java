package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.util.StringUtils;

import org.json.JSONObject;

class LikeResponseListener3 implements Response.Listener<String> {


    final DiscoveryAlbumAdapter adapter;
    final Album album;
    final int liked;
    final View likeView;

    LikeResponseListener3(DiscoveryAlbumAdapter adapter, Album album, int liked, View likeView) {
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
                Snackbar.make(adapter.activityRef.get().findViewById(android.R.id.content), json.optString("msg"), Snackbar.LENGTH_LONG).show();
                album.setLike_count(album.getLike_count() - 1);
                ((TextView) likeView.findViewById(R.id.zan_text)).setText(StringUtils.formatCount(album.getLike_count()));
                ((TextView) likeView.findViewById(R.id.zan_text)).setTextColor(adapter.activityRef.get().getResources().getColor(R.color.colorAccent));
                ((ImageView) likeView.findViewById(R.id.zan_image)).setImageResource(R.drawable.icon_discovery_zan);
            } else if (json.optString("result").equalsIgnoreCase("ok")) {
                album.setLike(liked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // reset view
            likeView.setClickable(true);
        }
    }
}
