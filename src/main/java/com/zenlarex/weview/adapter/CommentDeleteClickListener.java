/*
 * Handles a tap on a comment row's delete button: it removes the row from the adapter's list at
 * once, then has the adapter send the server delete for that comment's message id.
 */
package com.zenlarex.weview.adapter;

import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.entity.MsgComment;

class CommentDeleteClickListener implements View.OnClickListener {
    final MsgCommentAdapter adapter;
    final MsgCommentAdapter.MsgCommentViewHolder holder;
    final int position;
    final MsgComment comment;

    CommentDeleteClickListener(MsgCommentAdapter msgCommentAdapter, MsgCommentAdapter.MsgCommentViewHolder msgCommentViewHolder, int pos, MsgComment msgComment) {
        adapter = msgCommentAdapter;
        holder = msgCommentViewHolder;
        position = pos;
        comment = msgComment;
    }

    @Override
    public void onClick(View view) {
        // lastClickTime is shared by every listener of this adapter, so any tap within 500 ms of
        // the last accepted one is ignored.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime >= 500L) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();
            // Drops this row's swipe layout from the swipe manager's shown set before the row
            // disappears.
            adapter.mItemManger.removeShownLayouts(holder.swipeLayout);
            adapter.comments.remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinds the rows from this position onward, so their listeners get the shifted
            // bind-time positions.
            adapter.notifyItemRangeChanged(position, adapter.comments.size());
            adapter.mItemManger.closeAllItems();
            adapter.deleteComment(comment.getMsgID(), view);
        }

    }
}
