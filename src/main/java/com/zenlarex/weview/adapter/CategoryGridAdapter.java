/*
 * Backs a grid of categories for DiscoveryAlbumActivity, inflating one cell per Category and
 * marking selected cells with a tick image and the accent text colour. Callers do not set the
 * selection directly: notifyDataSetChanged reads the activity's categoryId and rewrites every
 * category's selected flag before the grid redraws, and getView only reads that flag. The activity
 * is held weakly and also supplies the colours.
 */
package com.zenlarex.weview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.DiscoveryAlbumActivity;
import com.zenlarex.weview.entity.Category;

import java.lang.ref.WeakReference;
import java.util.List;

public class CategoryGridAdapter extends BaseAdapter {

    private List<Category> categories;
    private LayoutInflater inflater;

    private WeakReference<DiscoveryAlbumActivity> activityRef;

    public CategoryGridAdapter(DiscoveryAlbumActivity activity, List<Category> categories) {
        activityRef = new WeakReference<DiscoveryAlbumActivity>(activity);
        this.categories = categories;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Scans linearly, comparing each category's ID (via getItemId) with id, and returns the first
     * match. With IDs [5, 8, 12], id 8 gives 1, while an unknown id such as 99 gives 0, the same
     * as the first cell.
     */
    public int findPositionById(int id) {

        for (int i = 0; i < getCount(); i++) {

            if (getItemId(i) == id) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return this.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the category's own ID rather than the position, which findPositionById relies
        // on.
        return categories.get(position).getID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_predilection_grid_item, parent, false);
            holder = new CategoryViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.grid_title);
            holder.backgroundView = (ImageView)convertView.findViewById(R.id.grid_background);
            holder.splitLine = convertView.findViewById(R.id.split_line);
            holder.topLine = convertView.findViewById(R.id.top_line);

            convertView.setTag(holder);
        }else {
            // A recycled cell carries its holder in the tag, so the child lookups run only once
            // per inflated view.
            holder = (CategoryViewHolder)convertView.getTag();
        }
        Category category = categories.get(position);

        // Both branches set the image and the colour, because a recycled cell may still show the
        // previous category's selection state.
        if (category.isSelected()) {
            holder.backgroundView.setImageResource(R.drawable.icon_tick);
            holder.titleView.setTextColor(activityRef.get().getResources().getColor(R.color.colorAccent));
        }else {
            holder.backgroundView.setImageDrawable(null);
            holder.titleView.setTextColor(activityRef.get().getResources().getColor(R.color.main_work_text));
        }

        holder.titleView.setText(category.getTag_name());

        // Only the first cell shows the top line; the others use GONE so the line takes no space.
        if (position == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        }else {
            holder.topLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    class CategoryViewHolder{
        TextView titleView;
        ImageView backgroundView;
        View splitLine;
        View topLine;
    }

    @Override
    public void notifyDataSetChanged() {

        // Every category whose ID equals the activity's categoryId is marked selected and all
        // others are cleared; if none matches, nothing is selected. This has to run before the
        // base call, which makes the grid call getView again.
        int chooseCategoryId = activityRef.get().categoryId;
        for (Category category : categories) {
            if (category.getID() == chooseCategoryId) {
                category.setIsSelected(true);
            }else {
                category.setIsSelected(false);
            }
        }
        super.notifyDataSetChanged();
    }
}
