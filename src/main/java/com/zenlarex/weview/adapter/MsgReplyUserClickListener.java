/*
 * Opens PersonCenterActivity for the author of a reply, passing the user as Gson JSON in the
 * "user" extra.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.entity.MsgReply;
import com.google.gson.Gson;

class MsgReplyUserClickListener implements View.OnClickListener {

    final MsgReplyAdapter adapter;
    /**
     * Holds the reply object rather than its index, so the click targets the same reply even if
     * rows shift before the next rebind.
     */
    final MsgReply reply;

    MsgReplyUserClickListener(MsgReplyAdapter adapter, MsgReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // Shares the adapter's 500 ms filter, so a tap that comes just after a click on another
        // row's button is ignored.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 500) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        // 打开用户个人页面
        Gson g = new Gson();
        Intent openPersonCenter = new Intent(adapter.contextRef.get(), PersonCenterActivity.class);
        openPersonCenter.putExtra("user", g.toJson(reply.getComment().getUser()));
        adapter.contextRef.get().startActivity(openPersonCenter);
    }
}
