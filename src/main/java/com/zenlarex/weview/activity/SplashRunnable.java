/*
 * Routes the app after the splash. With a session it opens DrawerActivity, otherwise
 * PreviewActivity, in each case after about two seconds. The splash then finishes, so Back does
 * not return to it.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;

import com.zenlarex.weview.WeViewApplication;

class SplashRunnable implements Runnable {

    final SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (WeViewApplication.getInstance().hasSession()) {
            long start = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - start;
            // Sleeps whatever remains of 2000 ms. For example, 300 ms already elapsed would leave
            // a 1700 ms sleep.
            if (2000L - elapsed > 0L) {
                try {
                    // This blocks the thread running the runnable. An interrupt only ends the wait
                    // early, and navigation still happens.
                    Thread.sleep(2000L - elapsed);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            activity.startActivity(new Intent(activity, DrawerActivity.class));
            activity.finish();
        } else {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException ignored) {

            }

            activity.startActivity(new Intent(activity, PreviewActivity.class));
            activity.finish();
        }
    }
}
