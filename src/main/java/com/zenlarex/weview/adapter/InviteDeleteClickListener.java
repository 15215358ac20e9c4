/*
 * Handles the delete button of a swiped invite row. After the shared 500 ms debounce, it removes
 * the invite from the adapter's list and notifies the RecyclerView. It then closes all swipe
 * layouts and asks the adapter to send a DELETE for the invite's id. The position and invite are
 * the ones captured when the row was last bound.
 */
package com.zenlarex.weview.adapter;

import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.entity.InviteCriticism;

class InviteDeleteClickListener implements View.OnClickListener {
    final InviteCriticismAdapter adapter;
    final InviteCriticismAdapter.ViewHolder holder;
    final int position;
    final InviteCriticism criticism;

    InviteDeleteClickListener(InviteCriticismAdapter adapter, InviteCriticismAdapter.ViewHolder holder, int position, InviteCriticism criticism) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.criticism = criticism;
    }

    @Override
    public void onClick(View v) {
        if(SystemClock.elapsedRealtime() - adapter.lastClickTime < 500){
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        // The row's swipe layout goes to removeShownLayouts before the row is removed. closeAllItems runs
        // only after the notifications.
        adapter.mItemManger.removeShownLayouts(holder.swipeLayout);
        adapter.invites.remove(position);
        adapter.notifyItemRemoved(position);
        // Rebinds every row from position onward, so each later delete button gets a listener with
        // its shifted index.
        adapter.notifyItemRangeChanged(position, adapter.invites.size());
        adapter.mItemManger.closeAllItems();
        adapter.deleteInvite(criticism.getID(), v);
    }
}
