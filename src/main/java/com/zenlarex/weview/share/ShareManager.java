package com.zenlarex.weview.share;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a ShareContent as a web page through ShareSDK; the platform answers the content's
 * callback.
 */
public class ShareManager {

    public static void share(ShareContent content, Activity activity) {
        ShareSDK.initSDK(activity);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(content.title);
        params.setTitleUrl(content.url);
        params.setText(content.text);
        params.setUrl(content.url);
        params.setSite(content.site);
        params.setSiteUrl(content.siteUrl);
        // Pictures of works are addresses on the image server, local files are paths.
        if (content.imagePath != null && content.imagePath.startsWith("http")) {
            params.setImageUrl(content.imagePath);
        } else {
            params.setImagePath(content.imagePath);
        }
        Platform platform = ShareSDK.getPlatform(content.platform);
        platform.setPlatformActionListener(content.callback);
        platform.share(params);
    }
}
