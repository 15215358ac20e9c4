/*
 * Gives subclasses animated ways to hide and show views (scale-and-fade or slide), a switch that
 * swallows all touch input, and a login check that opens LoginActivity. The public animating flag
 * is raised and cleared by the listener classes these animations attach. While it is true, every
 * animate and slide call here returns without doing anything, so overlapping calls are dropped
 * rather than queued. Lifecycle callbacks register the activity with the application, report page
 * start and end to the analytics agent, and resume or pause image loading.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.behavior.ScrollingFABBehavior;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/*
增加了fab和其它view的进入和移除动画
 */
public class AnimatedBaseActivity extends AppCompatActivity {
    /*
    set this for umeng analytics
     */
    public String pageName = getClass().getName();
    /*
    属性变量
     */
    public boolean animating = false;   //是否正在动画

    //是否阻止屏幕点击事件
    private boolean touchBlocked = false;

    /**
     * Called by subclasses and request listeners around network work; dispatchTouchEvent reads the
     * flag on every touch.
     */
    public void setTouchBlocked(boolean blocked) {
        touchBlocked = blocked;
    }

    /*
    以下是动画方法
     */
    public void animateOut(final View view) {
        if (!animating) { //防止多次移除view而导致动画重叠
            // Only a visible view is hidden; the end listener sets it GONE, which is exactly the
            // state animateIn and slideInFrom wait for.
            if (view.getVisibility() == View.VISIBLE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // Scales and fades to zero; ScaleOutAnimatorListener keeps animating true
                    // while it runs and makes the view GONE at the end so it stops taking layout
                    // space.
                    ViewCompat.animate(view).scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setInterpolator(ScrollingFABBehavior.INTERPOLATOR).withLayer().setListener(new ScaleOutAnimatorListener(this)).start();
                } else {
                    // Older platforms use the fab_out view animation instead; the duration is
                    // fixed at 200 ms, overriding whatever the resource sets.
                    Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.fab_out);
                    animation.setInterpolator(ScrollingFABBehavior.INTERPOLATOR);
                    animation.setDuration(200);
                    animation.setAnimationListener(new FabHideAnimationListener(this,view));
                    view.startAnimation(animation);
                }
            }
        }
    }

    public void animateIn(final View view) {
        if (!animating) {
            // Requires GONE, the state every hide path leaves behind; the view is made visible
            // first so the grow-back can be seen.
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // Restores full scale and alpha from wherever the hide left them. The null
                    // listener removes the out-listener the view's animator may still hold, so
                    // this end does not set the view GONE again and does not raise animating.
                    ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(ScrollingFABBehavior.INTERPOLATOR).withLayer().setListener(null).start();

                } else {
                    Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.fab_in);
                    animation.setDuration(200);
                    animation.setInterpolator(ScrollingFABBehavior.INTERPOLATOR);
                    view.startAnimation(animation);
                }
            }
        }
    }

    /*
    弹入和弹出view的四个方向
     */
    final public int DIRECTION_TOP = 0;
    /**
     * Direction codes for slideOutTo and slideInFrom; any value other than 0, 1 or 2 falls to the
     * bottom branch.
     */
    final public int DIRECTION_LEFT = 1;
    final public int DIRECTION_RIGHT = 2;
    final public int DIRECTION_BOTTOM = 3;

    /**
     * Moves the view off by its own measured size toward the given side, relative to its current
     * translation, then SlideOutAnimatorListener sets it GONE. Example: height 120 and bottom
     * gives translationY +120. An unmeasured view has size 0 and does not move.
     */
    public void slideOutTo(final View view, int direction) {
        if (!animating) { //防止多次移除view而导致动画重叠
            if (view.getVisibility() == View.VISIBLE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    ViewPropertyAnimatorCompat compat = ViewCompat.animate(view).setInterpolator(ScrollingFABBehavior.INTERPOLATOR).withLayer().setListener(new SlideOutAnimatorListener(this));
                    switch (direction) {
                        case DIRECTION_TOP:
                            compat.translationYBy(-view.getMeasuredHeight());
                            break;
                        case DIRECTION_LEFT:
                            compat.translationXBy(-view.getMeasuredWidth());
                            break;
                        case DIRECTION_RIGHT:
                            compat.translationXBy(view.getMeasuredWidth());
                            break;
                        default:
                            compat.translationYBy(view.getMeasuredHeight());
                    }
                    compat.start();
                }
            }
        }
    }

    public void slideOut(View view) {
        slideOutTo(view, DIRECTION_BOTTOM);
    }

    /**
     * Moves opposite to slideOutTo for the same direction, so the pair cancels out: out to bottom
     * gives +120, then in from bottom gives -120, and translationY is back to 0. The view must be
     * GONE; it becomes visible at its offset spot first.
     */
    public void slideInFrom(View view, int direction) {
        if (!animating) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    ViewPropertyAnimatorCompat compat = ViewCompat.animate(view).setInterpolator(ScrollingFABBehavior.INTERPOLATOR).withLayer().setListener(new SlideInAnimatorListener(this));
                    switch (direction) {
                        case DIRECTION_TOP:
                            compat.translationYBy(view.getMeasuredHeight());
                            break;
                        case DIRECTION_LEFT:
                            compat.translationXBy(view.getMeasuredWidth());
                            break;
                        case DIRECTION_RIGHT:
                            compat.translationXBy(-view.getMeasuredWidth());
                            break;
                        default:
                            compat.translationYBy(-view.getMeasuredHeight());
                    }
                    compat.start();
                }
            }
        }
    }

    public void slideIn(View view) {
        slideInFrom(view, DIRECTION_BOTTOM);
    }

    public long timestamp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    /*
    设置状态栏颜色
     */
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(android.R.color.black));
        }
        // Paired with removeActivity in onDestroy, so the application's list holds only activities
        // not yet destroyed.
        WeViewApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(pageName);
        //友盟统计
        MobclickAgent.onResume(this);
        // Image loading resumes here and is paused again in onPause, so loads stop while the
        // activity is off screen.
        ImageLoader.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(pageName);
        //友盟统计
        MobclickAgent.onPause(this);
        ImageLoader.getInstance().pause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeViewApplication.getInstance().removeActivity(this);
    }

    /**
     * Its public void (View) signature fits an onClick attribute in layout XML; the clicked view
     * is ignored.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When blocked, every touch is reported as handled and the short-circuit skips super, so
        // no view in the window receives it.
        return touchBlocked || super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the application has a session. Otherwise it starts LoginActivity and
     * returns false, and callers are expected to stop their action on false.
     */
    public boolean checkLoggedIn(){
        boolean isLoggedIn = false;
        if (WeViewApplication.getInstance().hasSession()) {
            isLoggedIn = true;
        }else{
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        return isLoggedIn;
    }
}
