/*
 * Handles taps on the share popup's cancel control: after a debounce on the activity's timestamp,
 * it plays a slide-out animation on the popup container, and the attached listener hides the popup
 * when that animation ends.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlarex.weview.R;

/**
 * 点击后以滑出动画收起弹出窗口
 *
 */
class AlbumDetailShareCancelClickListener implements View.OnClickListener{
	final AlbumDetailActivity activity;
	
	AlbumDetailShareCancelClickListener(AlbumDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    // A tap under 500 ms after the last accepted one is dropped; for example, taps at 1000 and
	    // 1300 ms run only the first.
	    if (SystemClock.elapsedRealtime() - activity.timestamp < 500) {
	    	return;
	    }
	    activity.timestamp = SystemClock.elapsedRealtime();
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_bottom);
        animation.setAnimationListener(new AlbumDetailAnimationListener(this));
        activity.popWindowContainer.startAnimation(animation);
	}
}
