/*
 * Opens PersonCenterActivity for the inviter behind the tapped avatar and passes the user as Gson
 * JSON in the "user" extra. The adapter-wide lastClickTime drops any tap within 500 ms of the last
 * accepted one.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.entity.InviteCriticism;
import com.google.gson.Gson;

class InviteUserClickListener implements View.OnClickListener {
    final InviteCriticismAdapter.ViewHolder holder;
    final InviteCriticismAdapter adapter;

    InviteUserClickListener(InviteCriticismAdapter.ViewHolder holder, InviteCriticismAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(SystemClock.elapsedRealtime() - adapter.lastClickTime < 500){
            return;
        }
        // The timestamp moves before the work below, so a tap that then throws still starts a new
        // 500 ms window.
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        Log.d("InviteCriticismAdapter","onClick--> position = " + holder.getPosition());
        Gson gson = new Gson();
        // The row is resolved from the holder's position at click time, so it follows any removals
        // since the bind.
        InviteCriticism criticism = adapter.invites.get(holder.getPosition());
        Intent intent = new Intent(adapter.context.get(), PersonCenterActivity.class);
        intent.putExtra("user", gson.toJson(criticism.getInviteInfo().getUser()));
        adapter.context.get().startActivity(intent);
    }
}
