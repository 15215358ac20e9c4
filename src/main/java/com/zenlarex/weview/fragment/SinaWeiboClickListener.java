/*
 * Toggles the Sina Weibo share flag on the fragment and swaps the button between its plain and
 * checked icons; deliverData reads the flag.
 */
package com.zenlarex.weview.fragment;

import android.view.View;

import com.zenlarex.weview.R;

class SinaWeiboClickListener implements View.OnClickListener
{
	final AlbumPageTwoFragment fragment;

	SinaWeiboClickListener(AlbumPageTwoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (fragment.sinaWeiboChecked)
		{
			fragment.sinaWeiboChecked = false;
			fragment.sinaWeiboButton.setImageResource(R.drawable.skyblue_logo_sinaweibo);
		}
		else
		{
			fragment.sinaWeiboChecked = true;
			fragment.sinaWeiboButton.setImageResource(R.drawable.skyblue_logo_sinaweibo_checked);
		}
	}
}
