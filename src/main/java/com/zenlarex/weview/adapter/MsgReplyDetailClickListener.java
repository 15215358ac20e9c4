/*
 * Opens CriticismDetailActivity for the criticism behind a reply, passing it as Gson JSON in the
 * "criticism" extra, once the adapter-wide 500 ms click filter lets the tap through.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.activity.CriticismDetailActivity;
import com.zenlarex.weview.entity.MsgReply;
import com.google.gson.Gson;

class MsgReplyDetailClickListener implements View.OnClickListener {

    final MsgReplyAdapter adapter;
    final int position;

    MsgReplyDetailClickListener(MsgReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 500) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        // 去点评详情
        MsgReply reply = adapter.replies.get(position);
        Gson g = new Gson();
        // The reply is read by position at click time, so the position must still match replies;
        // the rebind after each deletion keeps it in step.
        Intent openCriticismDetail = new Intent(adapter.contextRef.get(), CriticismDetailActivity.class);
        openCriticismDetail.putExtra("criticism", g.toJson(reply.getCriticism()));
        adapter.contextRef.get().startActivity(openCriticismDetail);
    }
}
