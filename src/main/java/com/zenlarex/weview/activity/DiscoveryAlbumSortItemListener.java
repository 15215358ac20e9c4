/*
 * Applies a sort order picked in the popup: stores its id, shows its label on the order button and
 * restarts the list from the first page through refresh.
 */
package com.zenlarex.weview.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenlarex.weview.entity.Category;

class DiscoveryAlbumSortItemListener implements AdapterView.OnItemClickListener {

  final DiscoveryAlbumActivity activity;

  DiscoveryAlbumSortItemListener(DiscoveryAlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // sortOrder comes from the sort adapter's item id, narrowed to int. The list reloads before
    // the popup closes.
    activity.sortOrder = (int) activity.sortAdapter.getItemId(position);
    activity.sortText.setText(
        ((Category) activity.sortAdapter.getItem(position)).getTag_name());
    // Tells the popup list to rebind its rows after the choice.
    activity.sortAdapter.notifyDataSetChanged();
    activity.refresh();
    activity.sortPopup.dismiss();
  }
}
