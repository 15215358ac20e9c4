/*
 * Performs a share once the share panel's animation ends. It hides the panel, builds a
 * ShareContent from the current album for the chosen target, and passes it to ShareManager with a
 * ShareActionListener as callback. Defaults are set first and then overridden by target:
 * sina_weibo replaces the text, weixin_chat replaces the title and text, and weixin_moments
 * replaces the title.
 */
package com.zenlarex.weview.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenlarex.weview.R;
import com.zenlarex.weview.share.ShareContent;
import com.zenlarex.weview.share.ShareManager;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.StringUtils;

class ShareAnimationListener implements Animation.AnimationListener {
    final AlbumDetailShareClickListener owner;
    /**
     * View id of the tapped share target; getPlatform receives it, and onAnimationEnd compares it
     * with R.id values.
     */
    final int shareTarget;

    ShareAnimationListener(AlbumDetailShareClickListener owner, int shareTarget) {
        this.owner = owner;
        this.shareTarget = shareTarget;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.activity.sharePanel.setVisibility(View.GONE);

        ShareContent shareContent = new ShareContent();
        shareContent.setPlatform(owner.activity.getPlatform(shareTarget));

        String content = owner.activity.album.getContent();
        // A blank description is replaced by an empty string, so the default text is never null or
        // whitespace only.
        if (StringUtils.isBlank(content)) {
            content = "";
        }

        shareContent.setSite("画境");
        shareContent.setSiteUrl("https://www.gallery.example/");
        shareContent.setTitle(owner.activity.album.getTitle());
        shareContent.setUrl(owner.activity.album.getUrlShare());
        shareContent.setText(content);
        // Only the first photo's image is shared, so the album must hold at least one photo or
        // get(0) throws.
        shareContent.setImagePath(owner.activity.album.getPhotos().get(0).getSafeImagePath());

        String uname = owner.activity.album.getUser().getFull_name();
        // Names over 15 characters keep 12 plus an ellipsis. For example, a 20-character name
        // becomes 15 characters.
        if (uname.length() > 15) {
            uname = uname.substring(0, 12) + "...";
        }
        String title = owner.activity.album.getTitle();
        // Titles over 40 characters are cut to 37 plus an ellipsis, so a 50-character title
        // becomes 40.
        if (title.length() > 40) {
            title = title.substring(0, 37) + "...";
        }

        if (shareTarget == R.id.sina_weibo) {
            // This text embeds the shortened name and title, the album's share link and the app
            // download link.
            shareContent.setText("【分享自 " + uname + " 的@画境社区 】" + title + "(阅读原文:" + owner.activity.album.getUrlShare() + " 下载画境客户端:" + AppConstants.APP_DOWNLOAD_URL + " )");
        } else if (shareTarget == R.id.weixin_chat) {
            int workType = owner.activity.album.getWork_type();
            // A work_type of 2 picks the comment-article label; any other value picks the work
            // label.
            String workTypeStr = workType == 2 ? "评论文章：" : "作品：";
            shareContent.setTitle(workTypeStr + owner.activity.album.getTitle());
            // This branch uses the full name and title, not the shortened forms above.
            shareContent.setText(owner.activity.album.getUser().getFull_name() + "：" + owner.activity.album.getTitle());
        } else if (shareTarget == R.id.weixin_moments) {
            shareContent.setTitle(owner.activity.album.getUser().getFull_name() + "：" + owner.activity.album.getTitle() + "--画境");
        }

        shareContent.setCallback(new ShareActionListener(this));
        ShareManager.share(shareContent, owner.activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
