/*
 * Applies a like change to the screen when the first like animation ends, then plays a shrink
 * animation on the icon. It changes the album's like count in memory and redraws the count, icon
 * and count colour, so the screen updates before the server answers; LikeResponseListener and
 * LikeErrorListener take the change back if the server refuses or the request fails.
 */
package com.zenlarex.weview.adapter;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.util.StringUtils;

class LikeAnimationListener implements Animation.AnimationListener {
    final WorkAdapter adapter;
    final int newLikeState;
    final Album work;
    final TextView likeCountView;
    final ImageView likeIcon;

    LikeAnimationListener(WorkAdapter adapter, int newLikeState, Album work, TextView likeCountView, ImageView likeIcon) {
        this.adapter = adapter;
        this.newLikeState = newLikeState;
        this.work = work;
        this.likeCountView = likeCountView;
        this.likeIcon = likeIcon;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // State 1 adds one like, e.g. a count of 9 becomes 10 with the liked icon; any other value
        // removes one. toggleLike only ever passes 1.
        if (newLikeState == 1) {
            work.setLike_count(work.getLike_count() + 1);
            likeCountView.setText(StringUtils.formatCount(work.getLike_count()));
            likeIcon.setImageResource(R.drawable.icon_work_toolbar_liked);
            likeCountView.setTextColor(adapter.fragmentRef.get().getResources().getColor(R.color.drawer_font));
        } else {
            work.setLike_count(work.getLike_count() - 1);
            likeCountView.setText(StringUtils.formatCount(work.getLike_count()));
            likeIcon.setImageResource(R.drawable.icon_discovery_zan);
            likeCountView.setTextColor(adapter.fragmentRef.get().getResources().getColor(R.color.colorAccent));
        }

        Animation animation2 = AnimationUtils.loadAnimation(adapter.fragmentRef.get().getActivity(), R.anim.shrink);
        likeIcon.startAnimation(animation2);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
