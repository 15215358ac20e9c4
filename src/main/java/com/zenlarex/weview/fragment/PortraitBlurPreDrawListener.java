/*
 * Blurs the drawer background once, at the first draw after the portrait finishes loading. It
 * reaches MenuFragment through the PortraitLoadListener that created it, and follows the same
 * steps as BackgroundBlurPreDrawListener.
 */
package com.zenlarex.weview.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;

import com.zenlarex.weview.util.BitmapBlur;

class PortraitBlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final PortraitLoadListener portraitListener;

    PortraitBlurPreDrawListener(PortraitLoadListener portraitListener) {
        this.portraitListener = portraitListener;
    }

    @Override
    public boolean onPreDraw() {
        // Removed before doing the work, so the redraw caused by the new drawable does not blur
        // the result again.
        portraitListener.fragment.backgroundView.getViewTreeObserver().removeOnPreDrawListener(this);
        portraitListener.fragment.backgroundView.buildDrawingCache();
        Bitmap bmp = portraitListener.fragment.backgroundView.getDrawingCache();
        Bitmap blurBmp = BitmapBlur.applyBlur(portraitListener.fragment.getActivity(), bmp, 25);
        portraitListener.fragment.backgroundView.setImageDrawable(new BitmapDrawable(portraitListener.fragment.getResources(), blurBmp));
        return true;
    }
}
