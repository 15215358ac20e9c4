/*
 * Stand-in for the app-extension content of a WeChat message (cn.sharesdk.wechat.utils, not
 * served by any registry): extInfo is the text the app put in it.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
