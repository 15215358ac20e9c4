package com.zenlarex.weview.res;

import com.zenlarex.weview.R;

/**
 * The attribute array of the progress image views, read by fixed index (see res/values/attrs.xml).
 */
public class Styleables {
    public static final int[] MyCircleImageView = R.styleable.MyCircleImageView;
}
