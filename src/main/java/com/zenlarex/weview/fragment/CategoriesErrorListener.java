/*
 * On a failed category request, dismisses the loading dialog if one was shown and refreshes the
 * spinner, which keeps whatever the shared list already holds.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoriesErrorListener implements Response.ErrorListener
{
	final AlbumPageTwoFragment fragment;

	CategoriesErrorListener(AlbumPageTwoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		if(fragment.loadingDialog!=null)
		{
			fragment.loadingDialog.dismiss();
		}
		fragment.categoryAdapter.notifyDataSetChanged();
	}
}
