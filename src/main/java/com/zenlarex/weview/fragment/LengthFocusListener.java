package com.zenlarex.weview.fragment;

import android.view.View;

/**
 * 监听长度编辑框焦点事件
 */
class LengthFocusListener implements View.OnFocusChangeListener
{
	final AlbumPageTwoFragment fragment;

	LengthFocusListener(AlbumPageTwoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Runs validate() on the length field only when it loses focus; the result is ignored.
		if(!hasFocus)
		{
			fragment.lengthEdit.validate();
		}
	}
}
