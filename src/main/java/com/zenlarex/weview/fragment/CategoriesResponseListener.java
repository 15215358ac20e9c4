/*
 * Parses the category response into the application's shared list: the entries of "result" replace
 * the list contents in place, each is marked selected when its ID appears in "selected", and the
 * list is then saved. The finally block dismisses the loading dialog and refreshes the adapter
 * whether parsing worked or not.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.entity.Category;
import com.zenlarex.weview.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoriesResponseListener implements Response.Listener<String>
{
	final AlbumPageTwoFragment fragment;

	CategoriesResponseListener(AlbumPageTwoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response)
	{
		try
		{
			JSONObject json = new JSONObject(response);
			JSONArray result = json.optJSONArray("result");
			JSONArray selected = json.optJSONArray("selected");
			// An empty result keeps the cached list but still saves it; a missing result makes
			// length() throw, which the catch absorbs.
			if (result.length() > 0)
			{
				WeViewApplication.getInstance().categories.clear();
				for (int i = 0; i < result.length(); i++)
				{
					Category category = JsonUtil.parseCategory(result.optJSONObject(i));
					if (JsonUtil.containsInt(selected, category.getID()))
					{
						category.setIsSelected(true);
					}
					else
					{
						category.setIsSelected(false);
					}
					WeViewApplication.getInstance().categories.add(category);
				}
			}
			WeViewApplication.getInstance().saveCategories();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(fragment.loadingDialog!=null)
			{
				fragment.loadingDialog.dismiss();
			}
			fragment.categoryAdapter.notifyDataSetChanged();
		}
	}
}
