/*
 * Opens AlbumDetailActivity for the album of the tapped invite row and passes the album as Gson
 * JSON in the "album" extra. It shares the adapter's lastClickTime with every other listener of
 * that adapter. Any tap within 500 ms of the last accepted one is dropped.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.zenlarex.weview.activity.AlbumDetailActivity;
import com.zenlarex.weview.entity.InviteCriticism;
import com.google.gson.Gson;

class InviteAlbumClickListener implements View.OnClickListener {
    final InviteCriticismAdapter.ViewHolder holder;
    final InviteCriticismAdapter adapter;

    InviteAlbumClickListener(InviteCriticismAdapter.ViewHolder holder, InviteCriticismAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Example: a tap at 1200 ms after one accepted at 900 ms gives 300 < 500, so it returns
        // without moving the timestamp.
        if(SystemClock.elapsedRealtime() - adapter.lastClickTime < 500){
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        Log.d("InviteCriticismAdapter","onClick--> position = " + holder.getPosition());
        Gson gson = new Gson();
        // The row is resolved from the holder's position at click time, not from a position
        // captured when the row was bound.
        InviteCriticism criticism = adapter.invites.get(holder.getPosition());
        Intent intent = new Intent(adapter.context.get(), AlbumDetailActivity.class);
        intent.putExtra("album", gson.toJson(criticism.getInviteInfo().getAlbum()));
        adapter.context.get().startActivity(intent);
    }
}
