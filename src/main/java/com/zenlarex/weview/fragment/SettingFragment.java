/*
 * Loads the signed-in user's profile and saves edits back with a PUT to the same endpoint,
 * optionally uploading a cropped avatar to an OSS bucket first. A picked image is checked by
 * extension, cropped square into the cache directory, size-checked and then given a generated
 * object key in avatarKey. The progress dialog from complete() triggers uploadAvatar, and
 * UploadCallback then updates the bar and on success calls submitProfile, which
 * SaveResponseListener or SaveErrorListener answers. Network paths call blockTouches first, and
 * their listeners call unblockTouches and reset requesting or progressDialog. The edit fields and
 * avatarView are read here but never assigned in this class, while AccountSettingAdapter receives
 * this fragment.
 */
package com.zenlarex.weview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.adapter.AccountSettingAdapter;
import com.zenlarex.weview.activity.DrawerActivity;
import com.zenlarex.weview.crop.FilePathUtils;
import com.soundcloud.android.crop.Crop;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

/**
 * Account settings screen: edits the user's profile and uploads a new avatar.
 */
public class SettingFragment extends BaseDrawerFragment {

    public SettingFragment() {
        WeViewApplication.getInstance();
        // The ossClient field initializer runs before this body, so the client is ready. The
        // bucket is fetched by a fixed name.
        ossStorage = ossClient.getOssBucket("example-bucket");
    }

    public static SettingFragment getInstance() {
        // Lazily creates one shared instance, and the static field keeps it so every later call
        // returns the same object.
        if (instance == null) {
            instance = new SettingFragment();
        }

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the activity's shared nullContainer while this screen is shown.
        emptyView = ((DrawerActivity)getActivity()).nullContainer;
        emptyView.setVisibility(View.GONE);

        // Reset on every view creation so that a rebuilt view has no pending avatar. This also
        // gives avatarChanged a non-null value before SaveClickListener unboxes it.
        avatarKey = "";
        avatarChanged = false;

        // The adapter must exist before initViews attaches it to the RecyclerView.
        adapter = new AccountSettingAdapter(this);
        initViews();

        // The shared fab becomes the save button for this screen.
        fab.setImageResource(R.drawable.icon_fab_save);
        fab.setOnClickListener(new SaveClickListener(this));
    }

    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout)getView().findViewById(R.id.swipeRefreshLayout);
        // The refresh spinner cycles through these four colors.
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        recyclerView = (RecyclerView)getView().findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    }

    public void loadUserInfo() {
        // requesting blocks overlapping loads. It is set just before the request is queued, and
        // both user-info listeners clear it.
        if (!requesting) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                // No request is sent, so the spinner started by the swipe has to be stopped here.
                swipeRefresh.setRefreshing(false);
                Snackbar.make(fab, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
            } else {
                blockTouches();
                requesting = true;
                String url = AppConstants.apiUrl + "/users/0";
                HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url, new UserInfoResponseListener(this),
                        new UserInfoErrorListener(this), getActivity());

                RequestManager.getInstance(getActivity()).addToRequestQueue(request);
            }
        }
    }

    /**
     * Saves only when the avatar changed and all three fields validate. With an avatar key, the
     * progress dialog's show listener starts the upload, and a successful upload submits the
     * profile. Without a key, the profile is submitted at once behind an indeterminate dialog.
     */
    public void complete() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Snackbar.make(getView(), R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        } else {
            // The && chain stops at the first field that fails, so later fields are not validated
            // and show no error. A failed check leaves touches unblocked and no dialog shown.
            if (avatarChanged && identityEdit.validate() && lastNameEdit.validate() && firstNameEdit.validate()) {
                blockTouches();
                if (!StringUtils.isBlank(avatarKey)) {
                    // Builds a non-cancelable determinate bar out of 100, which
                    // UploadCallback.onProgress fills.
                    progressDialog = new MaterialDialog.Builder(getActivity())
                            .content(R.string.fragment_setting_saving)
                            .cancelable(false)
                            .contentGravity(GravityEnum.CENTER)
                            .progress(false, 100, true)
                            .showListener(new DialogShowListener(this)).show();
                } else {
                    // The indeterminate dialog stays up until SaveResponseListener or
                    // SaveErrorListener dismisses it.
                    progressDialog = new MaterialDialog.Builder(getActivity()).content(R.string.fragment_setting_saving).progress(true, 0).cancelable(false).progressIndeterminateStyle(false).show();
                    submitProfile();
                }
            }
        }
    }

    /**
     * Called either directly from complete() or from UploadCallback.onSuccess once the avatar
     * object exists. Field text is trimmed before sending.
     */
    public void submitProfile() {
        String identity = identityEdit.getText().toString().trim();
        String firstName = firstNameEdit.getText().toString().trim();
        String lastName = lastNameEdit.getText().toString().trim();

        String url = AppConstants.apiUrl + "/users/0";

        HeaderStringRequest request = new HeaderStringRequest(Request.Method.PUT, url, new SaveResponseListener(this),
                new SaveErrorListener(this), getActivity());
        // portrait_image is sent only with a non-blank key, so without one the server receives no
        // avatar field.
        if (!StringUtils.isBlank(avatarKey)) {
            request.addParam("portrait_image", avatarKey);
        }
        request.addParam("identity", identity);
        request.addParam("first_name", firstName);
        request.addParam("last_name", lastName);

        RequestManager.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Replaces the app-wide user from the account JSON and persists it.
     */
    public void saveAccount(JSONObject data) {
        WeViewApplication.getInstance().user.updateUser(data);
        WeViewApplication.getInstance().saveUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final Activity activity = getActivity();
        // Results for request 9162 carry a picked image URI. Only bmp, jpg, jpeg or png (any case)
        // go on to cropping. A non-OK result falls through and matches nothing. The pick is checked
        // in locals: the fields keep the last cropped avatar until a new crop is accepted.
        if (requestCode == 9162) {
            if (resultCode == activity.RESULT_OK) {
                // The path is resolved only for the extension check; the crop is given the
                // original URI.
                String path = FilePathUtils.getPath(activity, data.getData());
                String extension = StringUtils.getFileExtension(path);
                if (extension.equalsIgnoreCase("bmp") || extension.equalsIgnoreCase("jpg") ||
                        extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("png")) {
                    startCrop(data.getData());
                } else {
                    Snackbar.make(avatarView, "图片格式只能为jpg、jpeg、png、或者bmp!", Snackbar.LENGTH_LONG).show();
                }
                // Returning after any OK pick result keeps it from reaching the 6709 branch.
                return;
            }
        }

        // Reaches handlePickResult for any result code, and that method decides between OK, 404
        // and ignoring the result.
        if (requestCode == 6709) {
            handlePickResult(resultCode, data);
            return;
        }
    }

    private void startCrop(Uri source) {
        try {
            // Every crop writes to the same cropped.png in the cache directory, replacing the
            // previous one. Any exception is only printed, so the user sees nothing.
            Crop crop = Crop.of(source, Uri.fromFile(new File(getActivity().getCacheDir(), "cropped.png")));
            startActivityForResult(crop.asSquare().getIntent(getActivity()), 6709);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects missing paths and directories with a localized message, which handlePickResult shows
     * through e.getMessage().
     */
    private File getValidFile(String path) throws FileNotFoundException {
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            throw new FileNotFoundException(getResources().getString(R.string.file_not_exist));
        }
        return file;
    }

    private void handlePickResult(int resultCode, Intent data) {
        final Activity activity = getActivity();
        if (resultCode == activity.RESULT_OK) {
            try {
                Uri resultUri = Crop.getOutput(data);
                // The path comes from the crop output URI, which is cropped.png from startCrop.
                filePath = resultUri.getPath();
                File cacheFile = getValidFile(filePath);
                // Files whose length reaches AppConstants.MAX_IMAGE_SIZE bytes are rejected.
                if (cacheFile.length() >= AppConstants.MAX_IMAGE_SIZE) {
                    Snackbar.make(avatarView, "图片大小不能超过10M!", Snackbar.LENGTH_LONG).show();
                } else {
                    fileExtension = StringUtils.getFileExtension(filePath);
                    // A new key is generated for each accepted crop from its extension, and it
                    // becomes the OSS object name and the portrait_image value.
                    this.avatarKey = StringUtils.generateImagePath(fileExtension);
                    // Clearing the drawable first makes ImageView reload, since each crop reuses
                    // the cropped.png URI and setImageURI skips a URI equal to the current one.
                    avatarView.setImageDrawable(null);
                    avatarView.setImageURI(resultUri);
                    // Setting this enables saving through SaveClickListener and complete().
                    avatarChanged = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Snackbar.make(avatarView, e.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        } else if (resultCode == 404) {
            Snackbar.make(fab, Crop.getError(data).getMessage(), Snackbar.LENGTH_LONG).show();
        }
    }

    private OSSService ossClient = OSSServiceProvider.getService();
    private OSSBucket ossStorage;
    private String fileExtension;

    /**
     * Runs once the progress dialog is shown. When the file is missing, the touch block is lifted
     * and the dialog is dismissed on the UI thread.
     */
    public void uploadAvatar() {
        // The object is named by avatarKey inside the bucket fetched in the constructor.
        OSSFile file = ossClient.getOssFile(ossStorage, avatarKey);
        try {
            file.setUploadFilePath(filePath, StringUtils.getMimeType(filePath));
            // Runs asynchronously, and UploadCallback carries on from here with progress, submit
            // or failure.
            file.uploadInBackground(new UploadCallback(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            unblockTouches();
            getActivity().runOnUiThread(new DismissDialogTask(this));
        }
    }

    @Override
    public boolean usesDrawerToolbar() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_setting;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_fragment_setting;
    }

    /**
     * Guards loadUserInfo against overlapping requests. UserInfoResponseListener and
     * UserInfoErrorListener reset it.
     */
    boolean requesting = false;

    public View emptyView;
    public MaterialEditText identityEdit;
    public MaterialEditText firstNameEdit;
    public MaterialEditText lastNameEdit;
    public CircleImageView avatarView;
    AccountSettingAdapter adapter;
    /**
     * Null until complete() runs. The listeners null-check it before dismissing it.
     */
    public MaterialDialog progressDialog;

    /**
     * A boxed Boolean that is unboxed in complete() and SaveClickListener, so onViewCreated must
     * set it before either runs.
     */
    public Boolean avatarChanged;
    /**
     * Path of the accepted cropped file, read by uploadAvatar.
     */
    private String filePath;
    /**
     * Object key for the upload and the portrait_image parameter. It is blank until a crop is
     * accepted.
     */
    private String avatarKey;

    private static SettingFragment instance;
}
