/*
 * Animation callback attached by the share-cancel click listener; only the end event acts,
 * reaching the activity through that listener's field.
 */
package com.zenlarex.weview.activity;

import android.view.View;
import android.view.animation.Animation;

class AlbumDetailAnimationListener implements Animation.AnimationListener {
	final AlbumDetailShareCancelClickListener parent;
	
	AlbumDetailAnimationListener(AlbumDetailShareCancelClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Set to GONE only after the animation has run, so the popup stays visible while it
		// slides.
		parent.activity.popWindowView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
