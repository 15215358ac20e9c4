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
        work.setLike_count(work.getLike_count() - 1);
        ((TextView) view.findViewById(R.id.zan_text)).setText(StringUtils.formatCount(work.getLike_count()));
        ((TextView) view.findViewById(R.id.zan_text)).setTextColor(adapter.activityRef.get().getResources().getColor(R.color.colorAccent));
        ((ImageView) view.findViewById(R.id.zan_image)).setImageResource(R.drawable.icon_discovery_zan);
        view.setClickable(true);
    }
}
