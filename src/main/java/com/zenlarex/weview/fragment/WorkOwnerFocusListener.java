package com.zenlarex.weview.fragment;

import android.view.View;

/**
 * 监听owner编辑框的焦点事件
 */
class WorkOwnerFocusListener implements View.OnFocusChangeListener
{
	final AlbumPageTwoFragment fragment;

	WorkOwnerFocusListener(AlbumPageTwoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Only losing focus triggers validate(); its result is ignored.
		if(!hasFocus)
		{
			fragment.ownerEdit.validate();
		}
	}
}
