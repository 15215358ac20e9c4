/*
 * Refreshes a notification row after its text expands or collapses.
 */
package com.zenlarex.weview.adapter;

import android.widget.TextView;

import com.zenlarex.weview.widget.MyExpandableTextView;

class SystemNotificationExpandStateListener implements MyExpandableTextView.OnExpandStateChangeListener{

    final SystemNotificationAdapter.SystemNotificationViewHolder holder;
    final SystemNotificationAdapter adapter;

    SystemNotificationExpandStateListener(SystemNotificationAdapter.SystemNotificationViewHolder holder, SystemNotificationAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * notifyItemChanged uses the holder's adapter position at the moment of the change, so the
     * refresh lands on the right row after deletions shift the indexes.
     */
    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {

        // 展开/折叠后刷新该项
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
