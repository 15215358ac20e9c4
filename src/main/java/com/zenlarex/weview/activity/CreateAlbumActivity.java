/*
 * Runs a two-page form for publishing a work. A pager holds a photo page and an info page, and the
 * two interface methods onDataCollected and onAlbumDataReady copy bundle values into this
 * activity's fields. The settings menu action checks page 0, then page 1, and calls startUpload
 * only when both pass; startUpload checks the network and the picked file before showing a
 * progress dialog. uploadImage sends the picked file to the OSS bucket under fileName, and
 * submitWork posts the stored fields to the works endpoint. shareToPlatforms shares the album to
 * the chosen platforms one per call, taken from the end of the list, and reportShare posts a share
 * record.
 */
package com.zenlarex.weview.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.fragment.AlbumPageOneFragment;
import com.zenlarex.weview.fragment.AlbumPageTwoFragment;
import com.zenlarex.weview.fragment.BaseFragment;
import com.zenlarex.weview.share.ShareContent;
import com.zenlarex.weview.share.ShareManager;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.zenlarex.weview.util.ToolbarTinter;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateAlbumActivity extends AnimatedBaseActivity
        implements AlbumPageOneFragment.OnPageOneDataListener,
                   AlbumPageTwoFragment.OnFragmentTwoInteractionListener {

    // Objects
    private OSSService ossClient;
    /**
     * Bucket handle fetched once in onCreate; uploadImage builds each OSSFile from it.
     */
    private OSSBucket ossBucket;

    // Views
    public ViewPager viewPager;

    private Toolbar toolbar;
    /**
     * Set by startUpload; uploadImage and submitWork dismiss it when they fail, checking for null
     * first.
     */
    public MaterialDialog uploadDialog;
    Menu menu;

    // Fragments
    public FragmentManager fragmentManager;
    /**
     * isFormBlank and the page-1 branch of the menu handler both allow these fragments to be null.
     */
    public AlbumPageOneFragment photoPageFragment;
    public AlbumPageTwoFragment infoPageFragment;

    // Data
    private String filePath = "";
    /**
     * Used as the OSS object key and as the path inside the images JSON; it is also one of the
     * fields isFormBlank checks.
     */
    private String fileName = "";
    private String fileExtension;
    private int fileSizeWidth = 0;

    /**
     * Index into the application's category list; submitWork sends that category's ID, not this
     * index.
     */
    private int typeIndex = 0;
    private String author = "";
    private String decade = "";
    private String material = "";
    private String sizeHeightText = "";
    private String sizeWidthText = "";
    private String sizeThickness = "";
    private String sizeUnit = "";
    private String content = "";
    /**
     * Sent unchanged as is_variable, and stays the string "0" until onAlbumDataReady replaces it.
     */
    private String isVariable = "0";
    private String title = "";
    private int workType = 0;
    private int fileSizeHeight = 0;
    /**
     * Read by shareToPlatforms and reportShare, which need it to hold at least one photo, a user
     * with a full name, a title and an ID.
     */
    Album album = new Album();
    /**
     * Filled by onAlbumDataReady (false when the key is absent) and turned into platform names by
     * getSharePlatforms.
     */
    private boolean shareToSinaWeibo;
    private boolean shareToWechat;
    private boolean shareToWechatCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_album);

        initToolbar();

        viewPager = (ViewPager) findViewById(R.id.album_container);
        // A limit of 2 keeps both pages' fragments retained while the other page is shown, so
        // neither page is torn down when the user switches.
        viewPager.setOffscreenPageLimit(2);

        // Fragments
        fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new AlbumPagerAdapter(fragmentManager));
        viewPager.addOnPageChangeListener(new CreateAlbumPageListener(this));

        viewPager.setCurrentItem(0);

        ossClient = OSSServiceProvider.getService();
        WeViewApplication.getInstance();
        // The bucket name is fixed, so every upload from this screen goes to the same bucket.
        ossBucket = ossClient.getOssBucket("zenlarex");
    }

    /**
     * Input in the form triggers a confirmation dialog whose callback is bound to this activity.
     * With a blank form the keyboard is hidden and the back runnable is posted 500 ms later;
     * back(null) runs at once when no view has focus.
     */
    public void handleBack() {
        if (!isFormBlank()) {
            new MaterialDialog.Builder(this).content("放弃编辑？")
                    .positiveText(R.string.agree)
                    .negativeText(R.string.disagree)
                    .callback(new CreateAlbumDialogCallback(this))
                    .show();
        } else {
            View v = getCurrentFocus();
            if (v != null) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                v.postDelayed(new CreateAlbumBackRunnable(this), 500);
            } else {
                back(null);
            }
        }
    }

    /**
     * Builds a new list on each call, in the fixed order Sina Weibo, WeChat, WeChat Moments.
     * shareToPlatforms takes entries from the end, so with all three flags on, Moments is shared
     * first.
     */
    public List<String> getSharePlatforms() {
        List<String> sharePlatforms = new ArrayList<String>();
        if (shareToSinaWeibo) {
            sharePlatforms.add(SinaWeibo.NAME);
        }
        if (shareToWechat) {
            sharePlatforms.add(Wechat.NAME);
        }
        if (shareToWechatCircle) {
            sharePlatforms.add(WechatMoments.NAME);
        }
        return sharePlatforms;
    }

    private final class AlbumPagerAdapter extends FragmentPagerAdapter {
        public AlbumPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = AlbumPageOneFragment.newInstance();
                    break;
                case 1:
                    fragment = AlbumPageTwoFragment.newInstance();
                    break;
                // getCount returns 2, so only positions 0 and 1 are requested; any other index
                // would return null.
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Each fragment that exists is first asked to submitData or deliverData, and then the fields
     * are checked. Only fileName, author, decade, material, content and title count, so a form
     * with only sizes, unit or category filled in still counts as blank.
     */
    public boolean isFormBlank() {
        if (photoPageFragment != null) {
            photoPageFragment.submitData();
        }
        if (infoPageFragment != null) {
            infoPageFragment.deliverData();
        }
        return StringUtils.isBlank(fileName) && StringUtils.isBlank(author)
                && StringUtils.isBlank(decade) && StringUtils.isBlank(material)
                && StringUtils.isBlank(content) && StringUtils.isBlank(title);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // A missing toolbar is only logged, and the navigation listener and action bar setup are
        // skipped.
        if (toolbar == null) {
            LogUtil.error(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new CreateAlbumTabClickListener(this));
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeButtonEnabled(true);
                ToolbarTinter.tintToolbarWithOverflow(toolbar,
                        getResources().getColor(R.color.action_bar_filter), this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // Taps within 500 ms of the last handled one go to super unhandled, and timestamp is not
        // updated. Example: handled at 1000 ms, a tap at 1300 ms is ignored here, and a tap at
        // 1600 ms is handled because 1600 - 1000 = 600.
        if (SystemClock.elapsedRealtime() - timestamp < 500L) {
            handled = super.onOptionsItemSelected(item);
        } else {
            timestamp = SystemClock.elapsedRealtime();
            int id = item.getItemId();

            if (id == R.id.action_settings) {
                // On page 0 a valid photo page only advances to page 1; nothing is uploaded from
                // this branch.
                if (viewPager.getCurrentItem() == 0) {
                    if (photoPageFragment.validate()) {
                        photoPageFragment.submitData();
                        viewPager.setCurrentItem(1, true);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                } else {
                    if (infoPageFragment.isFormValid()) {
                        infoPageFragment.deliverData();
                        // A valid page 1 is not enough: page 0 is checked again, and a missing or
                        // invalid photo page sends the user back to it.
                        if (photoPageFragment == null || !photoPageFragment.validate()) {
                            viewPager.setCurrentItem(0, true);
                        } else {
                            // Both pages are submitted again right before the upload, so the
                            // fields hold the latest input.
                            photoPageFragment.submitData();
                            // hide the keyboard
                            View v = getCurrentFocus();
                            if (v != null) {
                                InputMethodManager imm =
                                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                            startUpload();
                        }
                    } else {
                        viewPager.setCurrentItem(1);
                    }
                }
            } else {
                handled = super.onOptionsItemSelected(item);
            }
        }

        return handled;
    }

    public void startUpload() {
        // The checks run in order: the network first, then the picked file path. Each failure
        // shows a long snackbar and shows no dialog.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(viewPager, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        } else if (filePath.isEmpty()) {
            Snackbar.make(viewPager, R.string.work_image_no, Snackbar.LENGTH_LONG).show();
        } else {
            // Non-cancelable determinate dialog with a range of 0–100. Nothing is uploaded here
            // directly; the dialog gets a show listener bound to this activity.
            uploadDialog = new MaterialDialog.Builder(this).content(R.string.upload_album)
                    .cancelable(false)
                    .contentGravity(GravityEnum.CENTER)
                    .progress(false, 100, false)
                    .showListener(new CreateAlbumShowListener(this))
                    .show();
        }
    }

    public void uploadImage() {
        // The object key is fileName exactly as page 0 supplied it. The MIME type is derived from
        // the picked file's extension.
        OSSFile file = ossClient.getOssFile(ossBucket, fileName);
        try {
            file.setUploadFilePath(filePath, StringUtils.getMimeType(filePath));
            // The upload runs in the background, and its callback is bound to this activity.
            file.uploadInBackground(new CreateAlbumUploadCallback(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (uploadDialog != null) {
                uploadDialog.dismiss();
            }
            Snackbar.make(viewPager, getString(R.string.create_work_failed) + "请检查图片是否存在！",
                    Snackbar.LENGTH_LONG).show();
        }
    }

    public void submitWork() {
        try {
            JSONObject object = new JSONObject();
            // The images parameter is a one-element JSON array. Example: fileName "a.jpg" at
            // 800×600 gives one object with path "a.jpg", height 600 and width 800.
            object.put("path", fileName);
            object.put("height", fileSizeHeight);
            object.put("width", fileSizeWidth);

            JSONArray array = new JSONArray();
            array.put(object);

            String jsonImages = array.toString();

            // An out-of-range typeIndex throws here and lands in the catch below, which closes the
            // dialog and shows no message.
            int categoryId = WeViewApplication.getInstance().categories.get(typeIndex).getID();
            String url = AppConstants.url + "/works";
            HeaderStringRequest stringRequest =
                    new HeaderStringRequest(Request.Method.POST, url,
                            new CreateAlbumSubmitResponseListener(this),
                            new CreateAlbumSubmitErrorListener(this), this);
            // Numbers are sent as strings through "" + value; for example, workType 0 becomes "0".
            stringRequest.addParam("work_type", "" + workType);
            stringRequest.addParam("title", title);
            stringRequest.addParam("content", content);
            stringRequest.addParam("images", jsonImages);
            stringRequest.addParam("category_id", "" + categoryId);
            stringRequest.addParam("author", author);
            stringRequest.addParam("era", decade);
            stringRequest.addParam("material", material);
            stringRequest.addParam("size_unit", sizeUnit);
            stringRequest.addParam("size_w", sizeWidthText);
            stringRequest.addParam("size_h", sizeHeightText);
            stringRequest.addParam("size_t", sizeThickness);
            stringRequest.addParam("is_variable", isVariable);

            RequestManager.getInstance(this).addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
            if (uploadDialog != null) {
                uploadDialog.dismiss();
            }
        }
    }

    /**
     * Matching ignores case; names other than the three platforms are returned unchanged.
     */
    public static String getPlatformDisplayName(Platform platform) {
        String name = platform.getName();
        if (name.equalsIgnoreCase(SinaWeibo.NAME)) {
            name = "新浪微博";
        } else if (name.equalsIgnoreCase(Wechat.NAME)) {
            name = "微信好友";
        } else if (name.equalsIgnoreCase(WechatMoments.NAME)) {
            name = "微信朋友圈";
        }
        return name;
    }

    /**
     * Each call shares to one platform, the last entry in the list. An empty list runs
     * shareCallback on the UI thread instead.
     */
    public void shareToPlatforms(List<String> sharePlatforms, final Runnable shareCallback) {
        if (sharePlatforms.size() > 0) {
            String currentPlatform = sharePlatforms.get(sharePlatforms.size() - 1);

            ShareContent shareContent = new ShareContent();
            shareContent.setPlatform(currentPlatform);
            // Uses the first photo's image, so the album must have at least one photo.
            shareContent.setImagePath(album.getPhotos().get(0).getSafeImagePath());
            shareContent.setSource("泛艺术");
            shareContent.setUrl("https://www.share-site.example/");
            shareContent.setTitle(album.getTitle());
            shareContent.setContent(album.getContent());
            shareContent.setShareUrl(album.getUrlShare());

            String author_name = album.getUser().getFull_name();
            // Long values are cut to fit the Weibo text. Example: a 25-character name becomes its
            // first 17 characters plus "...", 20 in all; a 60-character title becomes 47
            // characters plus "...", 50 in all.
            if (author_name.length() > 20) {
                author_name = author_name.substring(0, 17) + "...";
            }
            String title = album.getTitle();
            if (title.length() > 50) {
                title = title.substring(0, 47) + "...";
            }

            // Sina Weibo gets one composed text that replaces the content set above. It holds the
            // truncated author and title, the album's share link and the install link.
            if (currentPlatform.equalsIgnoreCase(SinaWeibo.NAME)) {
                shareContent.setContent(
                        "【分享自 " + author_name + " 的@泛艺术社区 】" + title + "(阅读原文:"
                                + album.getUrlShare() + " 下载泛艺术客户端:" + AppConstants.installUrl
                                + " )");
            } else if (currentPlatform.equalsIgnoreCase(WechatMoments.NAME)) {
                // WeChat Moments uses the full, untruncated user name with the album title in the
                // title.
                shareContent.setTitle(album.getUser().getFull_name() + "：" + album.getTitle()
                        + "--泛艺术");
            } else if (currentPlatform.equalsIgnoreCase(Wechat.NAME)) {
                // work_type 2 picks the prefix "评论文章：", and any other value picks "作品：".
                String prefix = album.getWork_type() == 2 ? "评论文章：" : "作品：";
                shareContent.setTitle(prefix + album.getTitle());
                shareContent.setContent(album.getUser().getFull_name() + "：" + album.getTitle());
            }
            // The listener gets this same list object and the original callback.
            shareContent
                    .setCallback(new CreateAlbumShareListener(this, sharePlatforms, shareCallback));

            ShareManager.share(shareContent, this);
            // The current platform is removed only after ShareManager.share returns, so the list
            // is one entry shorter from then on.
            sharePlatforms.remove(sharePlatforms.size() - 1);
        } else {
            runOnUiThread(shareCallback);
        }
    }

    @Override
    public void onDataCollected(Bundle bundle) {
        // filePath, fileName and title feed the upload and the form-blank check; fileSizeWidth and
        // fileSizeHeight go into the images JSON.
        filePath = bundle.getString("filePath");
        fileName = bundle.getString("fileName");
        fileExtension = bundle.getString("fileExtension");
        title = bundle.getString("work_title");
        content = bundle.getString("work_content");
        fileSizeWidth = bundle.getInt("fileSizeWidth");
        fileSizeHeight = bundle.getInt("fileSizeHeight");
    }

    @Override
    public void onAlbumDataReady(Bundle bundle) {
        typeIndex = bundle.getInt("typeIndex");
        author = bundle.getString("work_owner");
        decade = bundle.getString("work_decade");
        material = bundle.getString("work_material");
        sizeUnit = bundle.getString("size_unit");
        sizeWidthText = bundle.getString("size_w");
        sizeHeightText = bundle.getString("size_h");
        isVariable = bundle.getString("is_variable");
        sizeThickness = bundle.getString("size_t");
        // share info
        shareToWechatCircle = bundle.getBoolean("isWechatCircle", false);
        shareToWechat = bundle.getBoolean("isWechat", false);
        shareToSinaWeibo = bundle.getBoolean("isSinaWibo", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu use in the action bar
        getMenuInflater().inflate(R.menu.menu_create_work, menu);
        // The inflated menu is kept in the menu field.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to handleBack, so the activity is never closed here
        // without that check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void reportShare(Platform platform) {
        // Only an exact, case-sensitive WeChat or Moments name gives 1 or 2; Sina Weibo and any
        // other name send 0 as work_type.
        int platformType = 0;
        if (platform.getName().equals(Wechat.NAME)) {
            platformType = 1;
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            platformType = 2;
        }

        String url = AppConstants.url + "/works/share";
        HeaderStringRequest stringRequest =
                new HeaderStringRequest(Request.Method.POST, url,
                        new CreateAlbumResponseListener(this),
                        new CreateAlbumErrorListener(this), this);

        stringRequest.addParam("work_type", "" + platformType);
        stringRequest.addParam("work_id", "" + album.getID());

        RequestManager.getInstance(this).addToRequestQueue(stringRequest);
    }
}
