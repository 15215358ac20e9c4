/*
 * Opens AlbumDetailActivity when a featured-work slide is tapped. The slide's album is serialized
 * to JSON with Gson and passed under the "album" extra. The holder supplies the fragment, whose
 * activity both builds the intent and starts it.
 */
package com.zenlarex.weview.fragment;

import android.content.Intent;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.zenlarex.weview.activity.AlbumDetailActivity;
import com.zenlarex.weview.entity.Work;
import com.google.gson.Gson;

class AlbumOpenListener implements BaseSliderView.OnSliderClickListener {
    final DiscoverFragment.DiscoverAdapter.SliderViewHolder holder;
    final Work work;

    AlbumOpenListener(DiscoverFragment.DiscoverAdapter.SliderViewHolder sliderViewHolder, Work work) {
        holder = sliderViewHolder;
        this.work = work;
    }

    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {
        Gson gson = new Gson();
        Intent intent = new Intent(holder.getFragment().getActivity(), AlbumDetailActivity.class);
        intent.putExtra("album", gson.toJson(work.getAlbum()));

        holder.getFragment().getActivity().startActivity(intent);
    }
}
