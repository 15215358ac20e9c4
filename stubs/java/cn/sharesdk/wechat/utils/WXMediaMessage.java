/*
 * Stand-in for the WeChat media message of ShareSDK's WeChat utilities (cn.sharesdk.wechat.utils,
 * not served by any registry): the message handed to WechatHandlerActivity's hooks.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    /** The content a message carries, e.g. WXAppExtendObject. */
    public interface IMediaObject {
    }
}
