package com.zenlarex.weview;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenlarex.weview.entity.Category;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.DisplayUtil;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.RedDotManager;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Holds the signed-in user, the category cache, the open activities and the push alias. The user
 * and the categories are kept in the default preferences, beside the session cookie that
 * RequestManager saves there.
 */
public class WeViewApplication extends Application {

    private static WeViewApplication instance;

    public SharedPreferences preferences;
    public User user = new User();
    public List<Category> categories = new ArrayList<Category>();
    public String jpushAlias = "";
    // 卡片图片与屏幕同宽，以像素计（Photo.getImage_path_small 的宽度参数）
    public int mainItemCardWidth;

    private final List<Activity> activities = new ArrayList<Activity>();
    private final Gson gson = new Gson();

    public static WeViewApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String userJson = preferences.getString("user", "");
        if (!StringUtils.isBlank(userJson)) {
            user = gson.fromJson(userJson, User.class);
        }
        String categoriesJson = preferences.getString("categories", "");
        if (!StringUtils.isBlank(categoriesJson)) {
            categories.addAll(Arrays.asList(gson.fromJson(categoriesJson, Category[].class)));
        }
        mainItemCardWidth = DisplayUtil.getScreenWidth(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    // 已保存会话cookie即视为已登录
    public boolean hasSession() {
        return !StringUtils.isBlank(preferences.getString("_we_server_session", ""));
    }

    public void saveUserInfo() {
        preferences.edit().putString("user", gson.toJson(user)).commit();
    }

    public void clearUserInfo() {
        user = new User();
        preferences.edit().remove("user").commit();
    }

    public void clearPreferences() {
        preferences.edit().clear().commit();
        RedDotManager.reset();
    }

    public void refreshCurrentUser() {
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, AppConstants.apiUrl + "/users/0",
                new CurrentUserResponseListener(this), null, this);
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    public void saveCategories() {
        preferences.edit().putString("categories", gson.toJson(categories)).commit();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivities() {
        // A copy, since a finishing activity removes itself from the list.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void exitApp() {
        finishAllActivities();
    }

    public String buildAlias(int userId) {
        return "user_" + userId;
    }

    public void clearJPushAlias() {
        jpushAlias = "";
        JPushInterface.setAlias(this, "", null);
    }

    // 推送标签为用户选中的分类ID
    public void updateJPushTags() {
        Set<String> tags = new HashSet<String>();
        for (Category category : categories) {
            if (category.isSelected()) {
                tags.add(String.valueOf(category.getID()));
            }
        }
        JPushInterface.setTags(this, tags, null);
    }

    // 服务器发送短信验证码，无需处理回复
    public void requestVerificationCode(String zone, String phone) {
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, AppConstants.stagingApiUrl + "/users/verification_code",
                null, null, this);
        request.addParam("zone", zone);
        request.addParam("cellphone", phone);
        RequestManager.getInstance(this).addToRequestQueue(request);
    }
}
