package com.zenlarex.weview.fragment;

/**
 * Calls startAutoCycle() on the slider only when it has at least one child.
 */
class ChildCheckRunnable implements Runnable {
    final DiscoverFragment.DiscoverAdapter.SliderViewHolder holder;

    ChildCheckRunnable(DiscoverFragment.DiscoverAdapter.SliderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.slider.getChildCount() > 0) {
            holder.slider.startAutoCycle();
        }
    }
}
