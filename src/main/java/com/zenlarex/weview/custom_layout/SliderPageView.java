/*
 * Extends the slider library's BaseSliderView with an author name, a portrait URL and an index,
 * each set through a chained setter. getView inflates the page layout and fills the title from the
 * base description, then the name and the portrait. It then lets the base class bind the work
 * image into slider_image. The optional listener is told just before and just after that binding.
 */
package com.zenlarex.weview.custom_layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlarex.weview.R;
import com.zenlarex.weview.util.StringUtils;

/**
 * One page of the discover banner: the work's image and title with its author's name and portrait.
 * The listener hears when the page starts and finishes building its view.
 */
public class SliderPageView extends BaseSliderView {

    /**
     * A position assigned by the caller and read back through getIndex. getView doesn't read it.
     */
    private int index;
    private String userName;
    private String portraitUrl;
    /**
     * May be null, so getView checks it before each call.
     */
    private SliderPageListener listener;

    public SliderPageView(Context context) {
        super(context);
    }

    /** Sets the page's index in the banner. */
    public SliderPageView setIndex(int index) {
        this.index = index;
        return this;
    }

    /** Sets the author's name. */
    public SliderPageView setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /** Sets the author's portrait URL. */
    public SliderPageView setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
        return this;
    }

    public void setSliderPageListener(SliderPageListener listener) {
        this.listener = listener;
    }

    /** The page's index in the banner. */
    public int getIndex() {
        return index;
    }

    @Override
    public View getView() {
        // Inflated with a null root, so each call builds a new view.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.slider_page_view, null);
        ((TextView) v.findViewById(R.id.slider_title)).setText(getDescription());
        ((TextView) v.findViewById(R.id.slider_user_name)).setText(userName);
        ImageView portrait = (ImageView) v.findViewById(R.id.slider_portrait);
        // A null or blank URL shows the default account icon instead of starting a load.
        if (StringUtils.isBlank(portraitUrl)) {
            portrait.setImageResource(R.drawable.icon_account);
        } else {
            ImageLoader.getInstance().displayImage(portraitUrl, portrait);
        }
        if (listener != null) {
            listener.onSlideStart(this);
        }
        bindEventAndShow(v, (ImageView) v.findViewById(R.id.slider_image));
        if (listener != null) {
            listener.onSlideFinished(this);
        }
        return v;
    }

    /**
     * Callbacks around the building of a page's view. getView calls onSlideStart and then
     * onSlideFinished.
     */
    public interface SliderPageListener {
        void onSlideStart(SliderPageView view);

        void onSlideFinished(SliderPageView view);

        void onSlideStop(SliderPageView view);
    }
}
