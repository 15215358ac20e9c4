/*
 * Opens PersonCenterActivity for the user of the tapped new-friend row and passes that user as
 * Gson JSON in the "user" extra. Before building the intent, it stores the tapped entry in the
 * adapter's selected field. Taps within 500 ms of the last accepted one are ignored.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.zenlarex.weview.activity.PersonCenterActivity;
import com.google.gson.Gson;

class NewFriendUserClickListener implements View.OnClickListener {
    final NewFriendAdapter.ViewHolder holder;
    final NewFriendAdapter adapter;

    NewFriendUserClickListener(NewFriendAdapter.ViewHolder holder, NewFriendAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(SystemClock.elapsedRealtime() - adapter.lastClickTime < 500){
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        Log.d("MsgNewFriendsAdapter","onClick--> position = " + holder.getPosition());
        Gson gson = new Gson();
        // Set before the intent is built, so selected records the tap even if starting the
        // activity then fails.
        adapter.selected = adapter.newFriends.get(holder.getPosition());
        Intent intent = new Intent(adapter.context.get(), PersonCenterActivity.class);
        intent.putExtra("user", gson.toJson(adapter.selected.getUser()));
        adapter.context.get().startActivity(intent);
    }
}
