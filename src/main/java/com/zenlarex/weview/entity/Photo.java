/*
 * Describes one image by its stored path and pixel size, and builds URL strings from that path
 * without changing it. getImage_path and getImage_path_small add fixed suffixes, the small one
 * with a caller-chosen width, and both return "" for a blank path. The getSafe variants swap a
 * leading "https" for "http". Both updatePhoto overloads merge rather than replace: only a
 * non-blank path and positive dimensions overwrite, so partial data keeps earlier values.
 */
package com.zenlarex.weview.entity;

import com.zenlarex.weview.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Photo implements Serializable {
    private static final long serialVersionUID = 6L;

    private String image_path = ""; // 图片路径
    private int height = 0;
    private int width = 0;

    public Photo(){

    }

    /**
     * Returns the stored path plus a fixed suffix; blank paths give "" instead of a bare suffix.
     */
    public String getImage_path() {
        if (StringUtils.isBlank(image_path)) {
            return "";
        }
        return image_path + "@1o.jpg";
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getImage_path_small(int width) {
        if (StringUtils.isBlank(image_path)) {
            return "";
        }else{
            return image_path + "@1e_" + width + "w_1c_0i_1o_90Q_1x.jpg";
        }
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getSafeImagePath(){
        if(!StringUtils.isBlank(image_path))
            if(image_path.startsWith("https"))
                return image_path.replaceFirst("https", "http");
        return image_path;
    }

    /**
     * Same scheme swap as getSafeImagePath, applied to the sized URL; a blank path returns ""
     * unchanged.
     */
    public String getSafeImagePathSmall(int width) {
        String imagePathSmall= getImage_path_small(width);
        if(!StringUtils.isBlank(imagePathSmall))
            if(imagePathSmall.startsWith("https"))
                return imagePathSmall.replaceFirst("https", "http");
        return imagePathSmall;
    }

    /**
     * A null object is ignored. optString gives "" and optInt gives 0 for missing keys, so
     * {"height":0,"width":640} keeps the old height and sets the width to 640.
     */
    public void updatePhoto(JSONObject object) {
        if (object != null) {
            String path = object.optString("image_path");
            image_path = StringUtils.isBlank(path) ? image_path : path;
            int height1 = object.optInt("height");
            height = height1 <= 0 ? height : height1;
            int width1 = object.optInt("width");
            width = width1 <= 0 ? width : width1;
        }
    }

    /**
     * Uses the same keep-unless-valid rule as the JSON overload: a null source changes nothing,
     * and non-positive sizes in the source keep this object's sizes.
     */
    public void updatePhoto(Photo photo) {
        if (photo != null) {
            // raw path, without the suffix getImage_path() appends
            String path = photo.image_path;
            image_path = StringUtils.isBlank(path) ? image_path : path;
            int height1 = photo.getHeight();
            height = height1 <= 0 ? height : height1;
            int width1 = photo.getWidth();
            width = width1 <= 0 ? width : width1;
        }
    }

}
