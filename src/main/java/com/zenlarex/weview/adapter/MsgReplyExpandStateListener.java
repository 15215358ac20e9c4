/*
 * Refreshes a reply row after its text expands or collapses.
 */
package com.zenlarex.weview.adapter;

import android.widget.TextView;

import com.zenlarex.weview.widget.MyExpandableTextView;

class MsgReplyExpandStateListener implements MyExpandableTextView.OnExpandStateChangeListener{

    final MsgReplyAdapter.MsgReplyViewHolder holder;
    final MsgReplyAdapter adapter;

    MsgReplyExpandStateListener(MsgReplyAdapter.MsgReplyViewHolder holder, MsgReplyAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Uses the holder's current adapter position rather than a stored index, so the right row is
     * refreshed even after earlier rows were deleted.
     */
    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {

        // 展开/折叠后刷新该项
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
