/*
 * Base class for the app's fragments. It reports each fragment's page start and end to the
 * analytics agent around resume and pause, keyed by the runtime class name. It also gives
 * subclasses a scale-and-fade reveal for a floating button, a login gate, and shared fields for
 * click throttling, animation state and list-type codes.
 */
package com.zenlarex.weview.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.activity.LoginActivity;
import com.zenlarex.weview.behavior.ScrollingFABBehavior;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    public long lastClickTime = 0;
    public String pageName;
    public boolean isAnimating = false;
    public BaseFragment(){
        // getClass() returns the concrete subclass, so each subclass is reported under its own
        // fully qualified name without overriding anything.
        pageName = getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible period is closed when the fragment
        // pauses.
        MobclickAgent.onPageEnd(pageName);
    }

    public void showWithAnimation(View fab){
        // Only a button that is GONE is revealed; INVISIBLE or VISIBLE buttons are left as they
        // are. Nothing here sets isAnimating, so it blocks only when other code sets it.
        if (isAnimating || fab.getVisibility() != View.GONE) {
            return;
        }
        fab.setVisibility(View.VISIBLE);
        // API 14 and later animate back to full scale and opacity, and setListener(null) clears
        // any listener left on the view's animator. Older versions fall back to the fab_in view
        // animation, forced to 200 ms with the same interpolator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(fab).scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
                    .setInterpolator(ScrollingFABBehavior.INTERPOLATOR).withLayer().setListener(null)
                    .start();
        } else {
            Animation animation = AnimationUtils.loadAnimation(fab.getContext(), R.anim.fab_in);
            animation.setDuration(200);
            animation.setInterpolator(ScrollingFABBehavior.INTERPOLATOR);
            fab.startAnimation(animation);
        }
    }

    /**
     * Returns true when the application holds a session. Otherwise it starts LoginActivity and
     * returns false, so callers should stop their action on false.
     */
    public boolean ensureLoggedIn(){
        if (!WeViewApplication.getInstance().hasSession()){
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }else { return true; }
    }

    /**
     * Instance finals with constant initializers are still constant variables, so subclasses can
     * use them as switch labels.
     */
    public final int typeRecommend = 0;
    public final int typeFans = 1;
    public final int typeFollows = 2;
    public final int typeInvite = 3;
}
