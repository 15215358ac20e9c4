package com.zenlarex.weview.activity;

import android.support.v7.widget.RecyclerView;

import com.zenlarex.weview.widget.superslim.LayoutManager;

class CriticismDetailScrollListener extends RecyclerView.OnScrollListener {

  final CriticismDetailActivity activity;

  CriticismDetailScrollListener(CriticismDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    // The cast requires the superslim LayoutManager, or it throws. Loads only on downward scroll
    // once findLastVisibleItemPosition() reaches itemCount - 4: with 30 items, at 26.
    if (activity.hasMore && !activity.loading && ((LayoutManager) layoutManager).findLastVisibleItemPosition()
        >= layoutManager.getItemCount() - 4 && dy > 0) {
      activity.loadComments();
    }
  }
}
