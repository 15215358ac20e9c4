/*
 * Removes a notification row when its delete button is tapped. The row leaves the list and the
 * RecyclerView first, and then deleteNotification sends the server request with the notification's
 * id.
 */
package com.zenlarex.weview.adapter;

import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.entity.SystemNotification;

class SystemNotificationDeleteClickListener implements View.OnClickListener {

    final SystemNotificationAdapter adapter;
    final SystemNotificationAdapter.SystemNotificationViewHolder holder;
    final int position;
    final SystemNotification notification;

    SystemNotificationDeleteClickListener(SystemNotificationAdapter adapter, SystemNotificationAdapter.SystemNotificationViewHolder holder, int position, SystemNotification notification) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 500) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        adapter.mItemManger.removeShownLayouts(holder.swipeLayout);
        adapter.notifications.remove(position);
        adapter.notifyItemRemoved(position);
        // Rebinding from the removed index lets later rows' listeners take their new positions.
        // With three rows and index 0 removed, the old rows 1 and 2 rebind as 0 and 1.
        adapter.notifyItemRangeChanged(position, adapter.notifications.size());
        adapter.mItemManger.closeAllItems();

        //delete the message.
        adapter.deleteNotification(notification.getID(), v);

    }

}
