/*
 * Removes a reply row when its swipe-revealed delete button is tapped. The local list, the expand
 * states and the RecyclerView are updated first, and then the adapter sends the server DELETE.
 */
package com.zenlarex.weview.adapter;

import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.entity.MsgReply;

class MsgReplyDeleteClickListener implements View.OnClickListener {

    final MsgReplyAdapter adapter;
    final MsgReplyAdapter.MsgReplyViewHolder holder;
    final int position;
    final MsgReply reply;

    MsgReplyDeleteClickListener(MsgReplyAdapter adapter, MsgReplyAdapter.MsgReplyViewHolder holder, int position, MsgReply reply) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 500) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        adapter.mItemManger.removeShownLayouts(holder.swipeLayout);
        adapter.replies.remove(position);
        // The expand states of the later replies move up with them.
        for (int i = position; i < adapter.replies.size(); i++) {
            // Example: with four replies and index 1 deleted, the loop copies state 2 into 1 and
            // state 3 into 2, and a missing key reads as true.
            adapter.expandStates.put(i, adapter.expandStates.get(i + 1, true));
        }
        adapter.notifyItemRemoved(position);
        // Rebinding the rows from the removed index onward gives their listeners new positions.
        // Without it, later rows would keep their old indexes and act on the wrong reply.
        adapter.notifyItemRangeChanged(position, adapter.replies.size());
        adapter.mItemManger.closeAllItems();

        //delete the message.
        adapter.deleteComment(reply.getMsgID(), v);

    }

}
