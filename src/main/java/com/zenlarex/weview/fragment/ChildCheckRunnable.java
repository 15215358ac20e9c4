package com.zenlarex.weview.fragment;

/**
 * Calls a() on the slider only when it has at least one child.
 */
class ChildCheckRunnable implements Runnable {
    final DiscoveryFragment.DiscoveryAdapter.SliderViewHolder holder;

    ChildCheckRunnable(DiscoveryFragment.DiscoveryAdapter.SliderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.slider.getChildCount() > 0) {
            holder.slider.a();
        }
    }
}
