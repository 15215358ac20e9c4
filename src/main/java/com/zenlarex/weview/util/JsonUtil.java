package com.zenlarex.weview.util;

import com.zenlarex.weview.entity.Category;
import com.zenlarex.weview.entity.Work;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * The screen width is the one every list passes; Work.update needs no size, since the image
     * URL is sized when it is shown.
     */
    public static Work parseWork(JSONObject json, int screenWidth) {
        Work work = new Work();
        work.update(json);
        return work;
    }

    public static Category parseCategory(JSONObject json) {
        Category category = new Category();
        category.updateCategory(json);
        return category;
    }

    // A missing array contains nothing.
    public static boolean containsInt(JSONArray array, int value) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                if (array.optInt(i) == value) {
                    return true;
                }
            }
        }
        return false;
    }
}
