package com.zenlarex.weview.share;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third-party sign-in through ShareSDK. Weibo answers with its account at once; WeChat authorizes
 * through its client, whose reply reaches WXEntryActivity, which posts a ShareInfo here. The
 * callback gets the account as {type, userID, userName, token, openID, iconUrl}.
 */
public class ShareLoginManager {

    public interface ShareCallback {
        void onFinished();

        void onAuthorized(Platform p);

        void onResult(JSONObject json);

        // 2 微信未安装, 3 取消, 4 获取用户信息失败, 5-8 头像下载/储存/写入/上传失败
        void onError(int state);
    }

    int platformType;
    ShareCallback listener;

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    public void login(Activity activity) {
        ShareSDK.initSDK(activity);
        Platform platform = ShareSDK.getPlatform(platformType == 0 ? Wechat.NAME : SinaWeibo.NAME);
        if (platformType == 0 && !platform.isClientValid()) {
            finish(2);
            return;
        }
        platform.setPlatformActionListener(new ShareLoginActionListener(this));
        if (platformType == 0) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            platform.authorize();
        } else {
            platform.showUser(null);
        }
    }

    /** The WeChat account from WXEntryActivity. */
    public void onEventMainThread(ShareInfo event) {
        EventBus.getDefault().unregister(this);
        JSONObject info = event.getInfo();
        if (event.getType() != 0 || info == null) {
            finish(4);
            return;
        }
        result(0, info.optString("openid"), info.optString("nickname"), info.optString("token"),
                info.optString("openID"), info.optString("headimgurl"));
    }

    void result(int type, String userID, String userName, String token, String openID, String iconUrl) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("userID", userID);
            json.put("userName", userName);
            json.put("token", token);
            json.put("openID", openID);
            json.put("iconUrl", iconUrl);
            listener.onResult(json);
            listener.onFinished();
        } catch (JSONException e) {
            finish(4);
        }
    }

    void finish(int state) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        listener.onError(state);
        listener.onFinished();
    }
}
