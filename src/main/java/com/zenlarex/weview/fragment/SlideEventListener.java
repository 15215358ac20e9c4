package com.zenlarex.weview.fragment;

import com.zenlarex.weview.custom_layout.SliderPageView;

/**
 * Acts only when a slide finishes and its index is 0. Start and stop events are ignored.
 */
class SlideEventListener implements SliderPageView.SliderPageListener {
    final DiscoverFragment.DiscoverAdapter.SliderViewHolder holder;

    SlideEventListener(DiscoverFragment.DiscoverAdapter.SliderViewHolder sliderViewHolder) {
        holder = sliderViewHolder;
    }

    @Override
    public void onSlideStart(SliderPageView view) {

    }

    @Override
    public void onSlideFinished(SliderPageView view) {

        if (view.getIndex() == 0) {
            holder.slider.startAutoCycle();

        }

    }

    @Override
    public void onSlideStop(SliderPageView view) {

    }
}
