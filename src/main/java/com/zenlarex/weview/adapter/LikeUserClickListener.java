/*
 * Opens PersonCenterActivity for the user of the tapped like avatar and passes that user as Gson
 * JSON in the "user" extra. Taps within 500 ms of the last accepted tap on any LikeAdapter
 * listener are dropped.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.entity.Like;
import com.google.gson.Gson;

class LikeUserClickListener implements View.OnClickListener {
    final LikeAdapter.ViewHolder holder;
    final LikeAdapter adapter;

    LikeUserClickListener(LikeAdapter.ViewHolder holder, LikeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(SystemClock.elapsedRealtime() - adapter.lastClickTime < 500){
            return;
        }
        // The timestamp moves before the lookup, so a tap that then throws still blocks the next
        // 500 ms.
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        Log.d("LikeAdapter","onClick--> position = " + holder.getPosition());
        Gson gson = new Gson();
        Like like = adapter.likes.get(holder.getPosition());
        Intent intent = new Intent(adapter.context.get(), PersonCenterActivity.class);
        intent.putExtra("user", gson.toJson(like.getUser()));
        adapter.context.get().startActivity(intent);
    }
}
