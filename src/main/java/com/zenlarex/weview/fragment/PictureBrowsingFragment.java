/*
 * Shows one photo in a zoomable view that is capped at 4x. setupImage computes a size that fits
 * the screen and loads a small variant, which ImageLoadListener blurs and then replaces with the
 * full image. The host activity must implement PictureBrowserListener, which onAttach checks, and
 * taps are forwarded to it. Zoom and pan are saved in onSaveInstanceState and fed back into the
 * first load when the view is rebuilt. scaledBitmap is shared with ImageLoadListener and is
 * released with the image view in onDestroyView.
 */
package com.zenlarex.weview.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.entity.Photo;
import com.zenlarex.weview.util.DisplayUtil;
import com.zenlarex.weview.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import me.zhanghai.android.materialprogressbar.IndeterminateProgressDrawable;

public class PictureBrowsingFragment extends BaseFragment {

    SubsamplingScaleImageView imageView;
    ProgressBar loadingBar;
    /**
     * Screen-fitting size computed by setupImage and read by ImageLoadListener to scale the small
     * image.
     */
    ImageSize targetSize;
    public int displayWidth;
    /**
     * The scaled small image. ImageLoadListener may already have recycled it, so any reader must
     * check isRecycled.
     */
    Bitmap scaledBitmap;

    /**
     * Used only for the full-size load: disk cache without memory cache, RGB_565 at 2 bytes per
     * pixel, and a Handler created on the thread that constructs the fragment.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
            .handler(new Handler())
            .build();

    Photo photo;
    /**
     * Host activity, cast in onAttach. PictureClickListener null-checks it before calling it.
     */
    PictureBrowserListener listener;

    /**
     * The hosting activity must implement this, otherwise onAttach throws ClassCastException.
     */
    public interface PictureBrowserListener {
        void onPhotoClicked();
    }

    private int position = 0;

    public PictureBrowsingFragment() {
    }

    /**
     * photo must be non-null before the view is created, because setupImage reads it unguarded. It
     * is kept in the arguments too, which the system hands back when it rebuilds the fragment.
     */
    public static PictureBrowsingFragment newInstance(Photo photo, int position) {
        PictureBrowsingFragment fragment = new PictureBrowsingFragment();
        fragment.photo = photo;
        fragment.position = position;
        Bundle args = new Bundle();
        args.putSerializable("photo", photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_picture_browsing, container, false);
        // Re-read from arguments so that a fragment rebuilt through the empty constructor still
        // has its photo.
        photo = (Photo) getArguments().getSerializable("photo");

        ImageViewState restoredState = null;
        // This key must match the one written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("ImageViewState")) {
            restoredState = (ImageViewState) savedInstanceState.getSerializable("ImageViewState");
        }

        setupImage(rootView, restoredState);

        return rootView;
    }

    private void setupImage(View rootView, ImageViewState imageState) {
        imageView = (SubsamplingScaleImageView) rootView.findViewById(R.id.image_detail);
        imageView.setMaxScale(4.0F);

        loadingBar = (ProgressBar) rootView.findViewById(R.id.image_detail_loading);
        loadingBar.setIndeterminateDrawable(new IndeterminateProgressDrawable(getActivity()));

        LogUtil.error(pageName, photo.getImage_path());
        // Wide images are measured against swapped screen dimensions
        boolean isWideImage = (photo.getHeight() * 1.0f / photo.getWidth()) <= 0.75;
        // divider is the larger photo-to-screen ratio, so the target fits both sides. For example,
        // 4000x2000 on a 1080x1920 screen is wide: max(2000/1080, 4000/1920) = 2.083, giving a
        // target of 1920x960. A 1000x2000 photo gives max(2000/1920, 1000/1080) = 1.042 and a
        // target of 960x1920. A photo smaller than the screen gets a divider below 1 and is
        // enlarged. Width and height must be positive.
        float divider;
        if (isWideImage) {
            divider = Math.max(photo.getHeight() * 1.0f / DisplayUtil.getScreenWidth(getActivity()),
                    photo.getWidth() * 1.0f / DisplayUtil.getScreenHeight(getActivity()));
        } else {
            divider = Math.max(photo.getHeight() * 1.0f / DisplayUtil.getScreenHeight(getActivity()),
                    photo.getWidth() * 1.0f / DisplayUtil.getScreenWidth(getActivity()));
        }

        // The int casts truncate toward zero.
        targetSize = new ImageSize((int)(photo.getWidth() * 1.0f / divider), (int)(photo.getHeight() * 1.0f / divider));
        // Stage one loads the small variant sized by mainItemCardWidth; ImageLoadListener blurs
        // it and then starts the full-size load.
        ImageLoader.getInstance().loadImage(photo.getImage_path_small(WeViewApplication.getInstance().mainItemCardWidth), null,
                null, new ImageLoadListener(this, imageState));
        imageView.setOnClickListener(new PictureClickListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // imageView is null if onCreateView never ran. A null view state is not saved, so the
        // rebuilt view starts at default zoom.
        if (imageView != null) {
            ImageViewState imageViewState = imageView.getState();
            if (imageViewState != null) {
                outState.putSerializable("ImageViewState", imageViewState);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the view's decoded image. scaledBitmap is recycled here only if ImageLoadListener
        // has not already done so.
        imageView.recycle();
        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails at attach time rather than on the first tap. displayWidth is set only
        // when the cast succeeds.
        try {
            listener = (PictureBrowserListener)activity;
            displayWidth = DisplayUtil.getScreenWidth(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PictureBrowserListener");
        }
    }
}
