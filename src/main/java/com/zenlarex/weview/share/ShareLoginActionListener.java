package com.zenlarex.weview.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

class ShareLoginActionListener implements PlatformActionListener {

    final ShareLoginManager manager;

    ShareLoginActionListener(ShareLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        manager.listener.onAuthorized(platform);
        // WeChat's account arrives later through WXEntryActivity.
        if (manager.platformType != 0) {
            PlatformDb db = platform.getDb();
            manager.result(manager.platformType, db.getUserId(), db.getUserName(), db.getToken(), "", db.getUserIcon());
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        manager.finish(4);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        manager.finish(3);
    }
}
