/*
 * Opens CriticismDetailActivity for the tapped comment, passing its criticism and that criticism's
 * user as Gson JSON in the "criticism" and "user" extras.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.activity.CriticismDetailActivity;
import com.zenlarex.weview.entity.MsgComment;
import com.google.gson.Gson;

class CommentDetailClickListener implements View.OnClickListener {
    final MsgCommentAdapter adapter;
    final int position;

    CommentDetailClickListener(MsgCommentAdapter msgCommentAdapter, int pos) {
        adapter = msgCommentAdapter;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        // Shares the adapter's 500 ms debounce with the other row listeners.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime >= 500L) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();
            // Uses the position captured at bind time; a delete rebinds the rows after it, so this
            // stays in step with the list.
            MsgComment comment = adapter.comments.get(position);
            Gson gson = new Gson();
            Intent intent = new Intent(adapter.contextRef.get(), CriticismDetailActivity.class);
            intent.putExtra("criticism", gson.toJson(comment.getCriticism()));
            intent.putExtra("user", gson.toJson(comment.getCriticism().getUser()));
            adapter.contextRef.get().startActivity(intent);
        }
    }
}
