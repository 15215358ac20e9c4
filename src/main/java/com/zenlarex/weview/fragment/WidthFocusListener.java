package com.zenlarex.weview.fragment;

import android.view.View;

/**
 * 监听宽度编辑框焦点
 */
class WidthFocusListener implements View.OnFocusChangeListener
{
	final AlbumPageTwoFragment fragment;

	WidthFocusListener(AlbumPageTwoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Runs validate() on the width field only when it loses focus; the result is ignored.
		if(!hasFocus)
		{
			fragment.widthEdit.validate();
		}
	}
}
