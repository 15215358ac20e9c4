/*
 * Toggles the WeChat share flag and switches the button's icon to match; deliverData sends the
 * flag as isWechat.
 */
package com.zenlarex.weview.fragment;

import android.view.View;

import com.zenlarex.weview.R;

/**
 * 分享按钮监听器
 */
class WeChatClickListener implements View.OnClickListener
{
	final AlbumPageTwoFragment fragment;

	WeChatClickListener(AlbumPageTwoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (fragment.wechatChecked)
		{
			fragment.wechatChecked = false;
			fragment.wechatButton.setImageResource(R.drawable.skyblue_logo_wechat);
		}
		else
		{
			fragment.wechatChecked = true;
			fragment.wechatButton.setImageResource(R.drawable.skyblue_logo_wechat_checked);
		}
	}
}
