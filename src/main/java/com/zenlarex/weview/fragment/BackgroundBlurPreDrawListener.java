/*
 * Blurs the drawer header background once, just before its next draw, after
 * MenuFragment.refreshUserInfo has set the default image because no portrait is available.
 */
package com.zenlarex.weview.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;

import com.zenlarex.weview.util.BitmapBlur;

class BackgroundBlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final MenuFragment fragment;

    BackgroundBlurPreDrawListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed first so the blur runs once. The new drawable set below causes
        // another draw, which would otherwise blur the already blurred image again.
        fragment.backgroundView.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.backgroundView.buildDrawingCache();
        Bitmap bmp = fragment.backgroundView.getDrawingCache();
        Bitmap blurBmp = BitmapBlur.applyBlur(fragment.getActivity(), bmp, 25);
        fragment.backgroundView.setImageDrawable(new BitmapDrawable(fragment.getResources(), blurBmp));
        return true;
    }
}
