/*
 * Animates the trash icon when a notification row slides open.
 */
package com.zenlarex.weview.adapter;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.zenlarex.weview.R;

class SystemNotificationSwipeListener extends SimpleSwipeListener {

    final SystemNotificationAdapter adapter;

    SystemNotificationSwipeListener(SystemNotificationAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Tada runs on R.id.trash for 500 ms, starting 100 ms after the open event; close and other
     * events keep SimpleSwipeListener's behaviour.
     */
    @Override
    public void onOpen(SwipeLayout layout) {
        // shake the trash icon
        YoYo.with(Techniques.Tada).duration(500L).delay(100L).playOn(layout.findViewById(R.id.trash));
    }

}
