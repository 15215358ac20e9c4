/*
 * Reports each ShareSDK share outcome as a Snackbar naming the platform. Only a completed share
 * also calls the activity's shareWork. The activity is reached through host.owner.activity,
 * starting from the ShareAnimationListener passed in.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {

    final ShareAnimationListener host;

    ShareActionListener(ShareAnimationListener host) {
        this.host = host;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Snackbar.make(host.owner.activity.findViewById(android.R.id.content), host.owner.activity.getPlatformDisplayName(platform) + " 分享成功 ", Snackbar.LENGTH_LONG).show();
        // Called after the success message and only on completion. Errors and cancellations only
        // notify the user.
        host.owner.activity.shareWork(platform);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Snackbar.make(host.owner.activity.findViewById(android.R.id.content), host.owner.activity.getPlatformDisplayName(platform) + " 分享失败 ", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Snackbar.make(host.owner.activity.findViewById(android.R.id.content), host.owner.activity.getPlatformDisplayName(platform) + " 取消分享 ", Snackbar.LENGTH_LONG).show();
    }
}
