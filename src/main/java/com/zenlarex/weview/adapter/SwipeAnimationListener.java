/*
 * When a comment row's swipe layout opens, plays a Tada animation on its trash view, 500 ms long
 * after a 100 ms delay.
 */
package com.zenlarex.weview.adapter;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.zenlarex.weview.R;

class SwipeAnimationListener extends SimpleSwipeListener {
    final MsgCommentAdapter adapter;

    SwipeAnimationListener(MsgCommentAdapter msgCommentAdapter) {
        adapter = msgCommentAdapter;
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        YoYo.with(Techniques.Tada)
                .duration(500L)
                .delay(100L)
                .playOn(layout.findViewById(R.id.trash));
    }
}
