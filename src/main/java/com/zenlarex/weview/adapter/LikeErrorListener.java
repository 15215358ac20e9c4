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
 * Re-enables the like view and takes back the like the animation already counted.
 */
class LikeErrorListener implements Response.ErrorListener {
    final WorkAdapter adapter;
    final Album work;
    final View view;

    LikeErrorListener(WorkAdapter adapter, Album work, View v) {
        this.adapter = adapter;
        this.work = work;
        this.view = v;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        takeBackLike(work, view);
        view.setClickable(true);
    }

    /**
     * Takes one like off the album and shows the like view (zan_text, zan_image) not liked. The
     * home and discovery lists use it when the server refuses a like or it fails.
     */
    static void takeBackLike(Album album, View view) {
        album.setLike_count(album.getLike_count() - 1);
        ((TextView) view.findViewById(R.id.zan_text)).setText(StringUtils.formatCount(album.getLike_count()));
        ((TextView) view.findViewById(R.id.zan_text)).setTextColor(view.getResources().getColor(R.color.colorAccent));
        ((ImageView) view.findViewById(R.id.zan_image)).setImageResource(R.drawable.icon_discovery_zan);
    }
}
