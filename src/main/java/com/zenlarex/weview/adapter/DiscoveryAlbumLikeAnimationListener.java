/*
 * Animation callback created by the discovery album adapter. It holds the album and the row's
 * count text and icon captured when the like was tapped, and only its end callback does any work.
 */
package com.zenlarex.weview.adapter;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.util.StringUtils;

/**
 * Applies the like on screen when the scale animation ends. It adjusts the count by one, swaps the
 * icon and colour, then plays the shrink animation. The album's like flag is not changed here.
 */
class DiscoveryAlbumLikeAnimationListener implements Animation.AnimationListener {


    final DiscoveryAlbumAdapter adapter;
    /**
     * Read once, in onAnimationEnd, to choose the direction of the change.
     */
    final int liked;
    final Album album;
    final TextView likeCountText;
    final ImageView likeIcon;

    DiscoveryAlbumLikeAnimationListener(DiscoveryAlbumAdapter adapter, int liked, Album album, TextView likeCountText, ImageView likeIcon) {
        this.adapter = adapter;
        this.liked = liked;
        this.album = album;
        this.likeCountText = likeCountText;
        this.likeIcon = likeIcon;
    }

    /**
     * Start and repeat events need no action.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // For liked 1 the count goes up, for example 12 to 13. Any other value lowers it by one.
        if (liked == 1) {
            album.setLike_count(album.getLike_count() + 1);
            // The text is built from the model after the model changes, so what is shown is always
            // the album's stored count passed through formatCount.
            likeCountText.setText(StringUtils.formatCount(album.getLike_count()));
            likeIcon.setImageResource(R.drawable.icon_work_toolbar_liked);
            // Liked uses the drawer_font colour and unliked uses colorAccent. Both branches set
            // the icon and the colour because the views may be showing either state.
            likeCountText.setTextColor(adapter.activityRef.get().getResources().getColor(R.color.drawer_font));
        } else {
            album.setLike_count(album.getLike_count() - 1);
            likeCountText.setText(StringUtils.formatCount(album.getLike_count()));
            likeIcon.setImageResource(R.drawable.icon_discovery_zan);
            likeCountText.setTextColor(adapter.activityRef.get().getResources().getColor(R.color.colorAccent));
        }
        // The shrink animation starts only after the icon has been swapped, so it plays on the new
        // icon.
        Animation shrinkAnimation = AnimationUtils.loadAnimation(adapter.activityRef.get(), R.anim.shrink);
        likeIcon.startAnimation(shrinkAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
