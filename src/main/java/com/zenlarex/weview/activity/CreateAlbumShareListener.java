/*
 * Receives the share SDK's result for one platform during album creation. Each outcome shows a
 * snackbar naming the platform. It then calls shareToPlatforms again with the same platform list
 * and finish runnable, so the activity drives the next step. Only a completed share is passed to
 * reportShare.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;
import java.util.List;

class CreateAlbumShareListener implements PlatformActionListener {

    final CreateAlbumActivity activity;
    /**
     * Raw list handed back unchanged to shareToPlatforms on every outcome.
     */
    final List platforms;
    final Runnable onFinish;

    CreateAlbumShareListener(CreateAlbumActivity activity, List platforms, Runnable onFinish){
        this.activity = activity;
        this.platforms = platforms;
        this.onFinish = onFinish;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Snackbar.make(activity.findViewById(android.R.id.content), activity.getPlatformDisplayName(platform) + " 分享成功 ", Snackbar.LENGTH_LONG).show();
        activity.reportShare(platform);
        activity.shareToPlatforms(platforms, onFinish);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Snackbar.make(activity.findViewById(android.R.id.content), activity.getPlatformDisplayName(platform) + " 分享失败 ", Snackbar.LENGTH_LONG).show();
        activity.shareToPlatforms(platforms, onFinish);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancel follows the error path: it sends no report, but shareToPlatforms is still
        // called.
        Snackbar.make(activity.findViewById(android.R.id.content), activity.getPlatformDisplayName(platform) + " 取消分享 ", Snackbar.LENGTH_LONG).show();
        activity.shareToPlatforms(platforms, onFinish);
    }
}
