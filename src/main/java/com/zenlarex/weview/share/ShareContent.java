package com.zenlarex.weview.share;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * What ShareManager shares to one platform: the work's title, text, picture and link, and the
 * site it comes from. The two screens name some fields differently (text/content, site/source,
 * url/shareUrl: the work's link).
 */
public class ShareContent {

    String platform;
    String title;
    String text;
    String imagePath;
    String url;
    String site;
    String siteUrl;
    PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setContent(String content) {
        this.text = content;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareUrl(String shareUrl) {
        this.url = shareUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSource(String source) {
        this.site = source;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }
}
