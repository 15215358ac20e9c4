package com.zenlarex.weview.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.util.StringUtils;

/**
 * Error path for a like whose view was made unclickable first. It takes back the like the
 * animation counted and re-enables the view so the tap can be retried.
 */
class ClickableResetListener implements Response.ErrorListener {
    final DiscoveryAlbumAdapter owner;
    final Album album;
    final View view;

    ClickableResetListener(DiscoveryAlbumAdapter owner, Album album, View view) {
        this.owner = owner;
        this.album = album;
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        album.setLike_count(album.getLike_count() - 1);
        ((TextView) view.findViewById(R.id.zan_text)).setText(StringUtils.formatCount(album.getLike_count()));
        ((TextView) view.findViewById(R.id.zan_text)).setTextColor(owner.activityRef.get().getResources().getColor(R.color.colorAccent));
        ((ImageView) view.findViewById(R.id.zan_image)).setImageResource(R.drawable.icon_discovery_zan);
        view.setClickable(true);
    }
}
