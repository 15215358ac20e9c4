/*
 * Records the spinner's selected position on the fragment for deliverData; onNothingSelected keeps
 * the previous value.
 */
package com.zenlarex.weview.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner选中事件监听器
 */
 class CategorySelectionListener implements AdapterView.OnItemSelectedListener
{
	final AlbumPageTwoFragment fragment;

	CategorySelectionListener(AlbumPageTwoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		fragment.selectedTypeIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
