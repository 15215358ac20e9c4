/*
 * Second half of AlbumDetailAdapter's like animation. It carries the target state and the row's
 * label and icon into onAnimationEnd, where the like display is swapped and a shrink animation
 * follows. Both the label strings and the shrink animation are fetched through
 * adapter.activity.get(), so that must yield a live activity when the animation ends.
 */
package com.zenlarex.weview.adapter;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlarex.weview.R;

class AlbumDetailLikeAnimationListener implements Animation.AnimationListener {
    final AlbumDetailAdapter adapter;
    /**
     * 1 means now liked. Example: like_count 4 becomes 5 with liked 1, and 3 with liked 0.
     */
    final int liked;
    final TextView likeLabel;
    final ImageView likeIcon;

    AlbumDetailLikeAnimationListener(AlbumDetailAdapter adapter, int liked, TextView likeLabel, ImageView likeIcon) {
        this.adapter = adapter;
        this.liked = liked;
        this.likeLabel = likeLabel;
        this.likeIcon = likeIcon;
    }

    /**
     * Nothing happens at start or on repeat; only the end matters.
     */
    public void onAnimationStart(Animation animation) {

    }

    /**
     * The count and icon change only when the first animation ends, and only locally. A value of 1
     * adds one like; any other value removes one.
     */
    public void onAnimationEnd(Animation animation) {
        if (liked == 1) {
            likeLabel.setText(adapter.activity.get().getResources().getString(R.string.liked));
            adapter.album.setLike_count(adapter.album.getLike_count() + 1);
            likeIcon.setImageResource(R.drawable.icon_work_toolbar_liked);
        } else {
            likeLabel.setText(adapter.activity.get().getResources().getString(R.string.like));
            adapter.album.setLike_count(adapter.album.getLike_count() - 1);
            likeIcon.setImageResource(R.drawable.icon_work_toolbar_like);
        }
        // Rebinds adapter position 0 so the new count shows.
        adapter.notifyItemChanged(0);
        // Chained after the first animation, so the shrink plays on the already-updated icon.
        Animation shrinkAnimation = AnimationUtils.loadAnimation(adapter.activity.get(), R.anim.shrink);

        likeIcon.startAnimation(shrinkAnimation);
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
