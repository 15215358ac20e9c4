package com.zenlarex.weview.fragment;

import android.view.View;

/**
 * 监听高度编辑框焦点
 */
class HeightFocusListener implements View.OnFocusChangeListener
{
	final AlbumPageTwoFragment fragment;

	HeightFocusListener(AlbumPageTwoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Runs validate() on the height field only when it loses focus; the result is ignored.
		if(!hasFocus)
		{
			fragment.heightEdit.validate();
		}
	}
}
