/*
 * Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils, not served by any
 * registry): the base of the app's WeChat callback activity. No WeChat client sends it
 * messages, so its two hooks are only there to be overridden.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    /** WeChat asks the app for content. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows content that came from the app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
