/*
 * Opens AlbumDetailActivity for the album attached to the tapped like row and passes it as Gson
 * JSON in the "album" extra. The 500 ms debounce uses LikeAdapter's shared lastClickTime, so this
 * listener and the avatar listener block each other.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.zenlarex.weview.activity.AlbumDetailActivity;
import com.zenlarex.weview.entity.Like;
import com.google.gson.Gson;

class LikeAlbumClickListener implements View.OnClickListener {
    final LikeAdapter.ViewHolder holder;
    final LikeAdapter adapter;

    LikeAlbumClickListener(LikeAdapter.ViewHolder holder, LikeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Example: taps accepted at 2000 ms and then seen at 2400 ms give 400 < 500, so the second
        // is ignored.
        if(SystemClock.elapsedRealtime() - adapter.lastClickTime < 500){
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        Log.d("LikeAdapter","onClick--> position = " + holder.getPosition());
        Gson gson = new Gson();
        Like like = adapter.likes.get(holder.getPosition());
        Intent intent = new Intent(adapter.context.get(), AlbumDetailActivity.class);
        intent.putExtra("album", gson.toJson(like.getAlbum()));
        adapter.context.get().startActivity(intent);
    }
}
