package com.zenlarex.weview.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.zenlarex.weview.R;

/**
 * Splash screen. Its root fades from 30% to full opacity over 1500 ms.
 */
public class SplashActivity extends FragmentActivity {

    private LinearLayout splashRoot;
    private boolean routing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);

        super.onCreate(savedInstanceState);
        splashRoot = (LinearLayout) findViewById(R.id.splash_root);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(1500);
        splashRoot.startAnimation(alphaAnimation);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The thread starts on the first onStart only; coming back to this screen within the wait
        // leaves the running one to open the next screen once.
        if (!routing) {
            routing = true;
            new Thread(new SplashRunnable(this)).start();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush resume and pause calls follow the activity lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
