/*
 * Opens PersonCenterActivity for the author of the comment's criticism, passing that user as Gson
 * JSON in the "user" extra.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.entity.MsgComment;
import com.google.gson.Gson;

class CommentUserClickListener implements View.OnClickListener {
    final MsgCommentAdapter adapter;
    final MsgComment comment;

    /**
     * Holds the comment object rather than a position, so the target does not change when rows
     * shift.
     */
    CommentUserClickListener(MsgCommentAdapter msgCommentAdapter, MsgComment msgComment) {
        adapter = msgCommentAdapter;
        comment = msgComment;
    }

    @Override
    public void onClick(View view) {
        // Shares the adapter's 500 ms debounce with the other row listeners.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime >= 500L) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();
            Gson gson = new Gson();
            Intent intent = new Intent(adapter.contextRef.get(), PersonCenterActivity.class);
            intent.putExtra("user", gson.toJson(comment.getCriticism().getUser()));
            adapter.contextRef.get().startActivity(intent);
        }
    }
}
