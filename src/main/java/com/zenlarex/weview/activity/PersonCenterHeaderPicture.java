/*
 * Paints the header ImageView from the activity's shared photos list; refresh does nothing while
 * that list is empty, so the header keeps whatever it already shows.
 */
package com.zenlarex.weview.activity;

import android.widget.ImageView;

import com.zenlarex.weview.WeViewApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The person centre's header background: the first photo of the user's works, once loaded.
 */
class PersonCenterHeaderPicture {
    final PersonCenterActivity activity;
    final ImageView imageView;

    PersonCenterHeaderPicture(PersonCenterActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    void refresh() {
        if (!activity.photos.isEmpty()) {
            // Loads the small variant sized to the app's main card width, not to the header's own
            // size.
            ImageLoader.getInstance().displayImage(activity.photos.get(0).getImage_path_small(WeViewApplication.getInstance().mainItemCardWidth), imageView);
        }
    }
}
