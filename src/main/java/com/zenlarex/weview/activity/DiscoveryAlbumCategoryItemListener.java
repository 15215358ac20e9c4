/*
 * Handles a pick in the category popup. It stores the chosen item id as categoryId, shows its tag
 * name, notifies the adapter, refreshes the works and then closes the popup.
 */
package com.zenlarex.weview.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenlarex.weview.entity.Category;

class DiscoveryAlbumCategoryItemListener implements AdapterView.OnItemClickListener {

  final DiscoveryAlbumActivity activity;

  DiscoveryAlbumCategoryItemListener(DiscoveryAlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.categoryId = (int) activity.categoryAdapter.getItemId(position);
    activity.categoryText.setText(
        ((Category) activity.categoryAdapter.getItem(position)).getTag_name());
    activity.categoryAdapter.notifyDataSetChanged();
    activity.refresh();
    activity.categoryPopup.dismiss();
  }
}
