/*
 * Shows one top-level drawer fragment at a time in a fixed container. showFragment pops the whole
 * back stack, replaces the container's content with a fade, runs that transaction at once and
 * records the fragment as current. Each fragment is tagged with its simple class name.
 */
package com.zenlarex.weview.util;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.zenlarex.weview.fragment.BaseDrawerFragment;

public class FragmentNavigator {

    @NonNull
    protected final FragmentManager fragmentManager;
    @IdRes
    protected final int containerId;

    /**
     * Set only by showFragment after its transaction has run; null until the first call.
     */
    private BaseDrawerFragment currentFragment;

    public BaseDrawerFragment getCurrentFragment() {
        return currentFragment;
    }

    public FragmentNavigator(@NonNull FragmentManager fragmentManager, @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    protected String getFragmentTag(BaseDrawerFragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    public void showFragment(BaseDrawerFragment fragment) {
        // 先清空back stack，再替换fragment
        if (getBackStackCount() > 0) {
            clearBackStack();
        }

        addFragment(fragment);

        currentFragment = fragment;
    }

    private void addFragment(BaseDrawerFragment fragment) {
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(containerId, fragment, getFragmentTag(fragment)).commit();
        // Makes the replace take effect before showFragment returns rather than on a later pass of
        // the main loop.
        fragmentManager.executePendingTransactions();
    }

    public int getBackStackCount() {
        return fragmentManager.getBackStackEntryCount();
    }

    public void clearBackStack() {
        // popBackStackImmediate returns false once nothing was popped, so the empty body loops
        // until the stack is empty.
        while (fragmentManager.popBackStackImmediate()) {
        }
    }
}
