/*
 * Opens CreateCommentActivity for the criticism a reply belongs to, passing the criticism and the
 * replying user as Gson JSON strings in the extras "criticism" and "user".
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.activity.CreateCommentActivity;
import com.zenlarex.weview.entity.MsgReply;
import com.google.gson.Gson;

class MsgReplyCriticismClickListener implements View.OnClickListener {

    final MsgReplyAdapter adapter;
    final int position;

    MsgReplyCriticismClickListener(MsgReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Drops the tap if any click on this adapter was accepted less than 500 ms ago. With an
        // accepted click at 1000 ms, a tap at 1300 ms is ignored and a tap at 1500 ms goes
        // through.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 500) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        // 打开点评
        MsgReply reply = adapter.replies.get(position);
        Gson g = new Gson();
        Intent openCriticism = new Intent(adapter.contextRef.get(), CreateCommentActivity.class);
        openCriticism.putExtra("criticism", g.toJson(reply.getCriticism()));
        openCriticism.putExtra("user", g.toJson(reply.getComment().getUser()));
        adapter.contextRef.get().startActivity(openCriticism);
    }
}
