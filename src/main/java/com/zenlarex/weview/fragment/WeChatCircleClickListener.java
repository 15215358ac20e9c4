/*
 * Toggles the WeChat Moments share flag and swaps the button between its plain and checked icons;
 * deliverData sends the flag as isWechatCircle.
 */
package com.zenlarex.weview.fragment;

import android.view.View;

import com.zenlarex.weview.R;

class WeChatCircleClickListener implements View.OnClickListener
{
	final AlbumPageTwoFragment fragment;

	WeChatCircleClickListener(AlbumPageTwoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (fragment.wechatCircleChecked)
		{
			fragment.wechatCircleChecked = false;
			fragment.wechatCircleButton.setImageResource(R.drawable.skyblue_logo_wechatmoments);
		}
		else
		{
			fragment.wechatCircleChecked = true;
			fragment.wechatCircleButton.setImageResource(R.drawable.skyblue_logo_wechatmoments_checked);
		}
	}
}
