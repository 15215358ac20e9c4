/*
 * Bridges MyExpandableTextView's expand callback to AlbumDetailAdapter for the InfoViewHolder it
 * was created with.
 */
package com.zenlarex.weview.adapter;

import android.widget.TextView;

import com.zenlarex.weview.widget.MyExpandableTextView;

class AlbumDetailExpandStateListener implements MyExpandableTextView.OnExpandStateChangeListener {
    final AlbumDetailAdapter.InfoViewHolder holder;
    final AlbumDetailAdapter adapter;

    AlbumDetailExpandStateListener(AlbumDetailAdapter.InfoViewHolder infoViewHolder, AlbumDetailAdapter albumDetailAdapter) {
        holder = infoViewHolder;
        adapter = albumDetailAdapter;
    }

    /**
     * The holder's adapter position is read when the callback fires, not at construction, so it
     * follows the row if items have moved since then.
     */
    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
        // Rebinding the row after expand or collapse lets the RecyclerView lay it out at its new
        // height.
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
