package com.zenlarex.weview.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.android.volley.Request;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.soundcloud.android.crop.Crop;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

/**
 * After sign-up: an avatar (picked, cropped square, uploaded) and an identity, or skip to the
 * drawer.
 */
public class CompletePersonInfoActivity extends AnimatedBaseActivity {

    View userIcon;
    MaterialEditText identityInput;
    MaterialDialog savingDialog;
    private String filePath;
    private String avatarKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_person_info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        userIcon = findViewById(R.id.user_icon);
        userIcon.setOnClickListener(new CompletePersonInfoAvatarListener(this));
        identityInput = (MaterialEditText) findViewById(R.id.identity);
        identityInput.addValidator(new RegexpValidator("格式不正确，不能出现特殊字符", AppConstants.commaListRegex));
        identityInput.setOnFocusChangeListener(new CompletePersonInfoFocusListener(this));
        findViewById(R.id.skip).setOnClickListener(new CompletePersonInfoSkipListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            // The crop always writes the same cache file.
            Crop.of(data.getData(), Uri.fromFile(new File(getCacheDir(), "cropped.png"))).asSquare().start(this);
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            Uri output = Crop.getOutput(data);
            filePath = output.getPath();
            avatarKey = StringUtils.generateImagePath(StringUtils.getFileExtension(filePath));
            ((ImageView) userIcon).setImageBitmap(BitmapFactory.decodeFile(filePath));
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Crop.RESULT_ERROR) {
            Snackbar.make(userIcon, Crop.getError(data).getMessage(), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * With an avatar the dialog shows upload progress, and its show listener starts the upload;
     * without one the profile is saved at once.
     */
    public void complete(View view) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(userIcon, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        } else if (identityInput.validate()) {
            if (StringUtils.isBlank(avatarKey)) {
                savingDialog = new MaterialDialog.Builder(this).content(R.string.fragment_setting_saving)
                        .progress(true, 0).cancelable(false).show();
                updateUserInfo();
            } else {
                savingDialog = new MaterialDialog.Builder(this).content(R.string.fragment_setting_saving)
                        .progress(false, 100, true).cancelable(false)
                        .showListener(new CompletePersonInfoShowListener(this)).show();
            }
        }
    }

    void uploadPortrait() {
        OSSService ossService = OSSServiceProvider.getService();
        OSSFile file = ossService.getOssFile(ossService.getOssBucket("zenlarex"), avatarKey);
        try {
            file.setUploadFilePath(filePath, StringUtils.getMimeType(filePath));
            file.uploadInBackground(new CompletePersonInfoUploadCallback(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            savingDialog.dismiss();
            Snackbar.make(userIcon, R.string.file_not_exist, Snackbar.LENGTH_LONG).show();
        }
    }

    void updateUserInfo() {
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.PUT, AppConstants.apiUrl + "/users/0",
                new CompletePersonInfoResponseListener(this), new CompletePersonInfoErrorListener(this), this);
        if (!StringUtils.isBlank(avatarKey)) {
            request.addParam("portrait_image", avatarKey);
        }
        request.addParam("identity", identityInput.getText().toString().trim());
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    void saveUserInfo(JSONObject account) {
        WeViewApplication.getInstance().user.updateUser(account);
        WeViewApplication.getInstance().saveUserInfo();
    }
}
