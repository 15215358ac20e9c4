/*
 * Listens to a comment row's expandable text and asks the message comment adapter to rebind that
 * row each time it expands or collapses.
 */
package com.zenlarex.weview.adapter;

import android.widget.TextView;

import com.zenlarex.weview.widget.MyExpandableTextView;

class MsgCommentExpandStateListener implements MyExpandableTextView.OnExpandStateChangeListener {
    /**
     * The view holder whose position is read when the state changes.
     */
    final MsgCommentAdapter.MsgCommentViewHolder holder;
    final MsgCommentAdapter adapter;

    MsgCommentExpandStateListener(MsgCommentAdapter.MsgCommentViewHolder commentViewHolder, MsgCommentAdapter msgCommentAdapter) {
        holder = commentViewHolder;
        adapter = msgCommentAdapter;
    }

    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
        // Rebinds the toggled row at its current position, not the one captured at bind time.
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
