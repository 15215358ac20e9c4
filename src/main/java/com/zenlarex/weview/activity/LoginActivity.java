/*
 * Signs a user in with an email or mobile number and a password, or through a third-party account,
 * by posting form parameters to the staging API's /users/login or /users/sns_login endpoint on the
 * shared request queue. The layout's click handlers call login, snsLogin, forgetPassword and
 * register. snsLogin(View) hands a platform type to ShareLoginManager, whose auth listener is the
 * route by which account data can reach snsLogin(JSONObject). handleLoginResult copies a login
 * response into the application-wide user and saves it. onCreate prefills the username field from
 * that same user's email.
 */
package com.zenlarex.weview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Switch;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.share.ShareLoginManager;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.ToolbarTinter;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AnimatedBaseActivity {

    public Toolbar toolbar;

    MaterialEditText username;
    MaterialEditText password;
    private Switch switchView;

    private String email;
    private String passwordText;

    final LoginHandler handler = new LoginHandler(this);

    /**
     * Holds the activity only through a weak reference, so a message still queued after the
     * activity is gone does nothing and does not keep the activity alive. A what of 0 shows a
     * non-cancelable, indeterminate progress dialog, built on the first 0 and shown again on later
     * ones. A what of 1 dismisses that dialog if it was ever built, and any other value is
     * ignored.
     */
    static class LoginHandler extends Handler {

        private MaterialDialog progressDialog;
        private WeakReference<Activity> activityRef;

        public LoginHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = activityRef.get();
            if(activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (progressDialog != null) {
                        progressDialog.show();
                    } else {
                        progressDialog = new MaterialDialog.Builder(activity)
                                .content(R.string.Is_landing)
                                .progress(true, 0)
                                .cancelable(false)
                                .progressIndeterminateStyle(false)
                                .show();
                    }
                    break;
                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        setupToolbar();
        switchView = (Switch)findViewById(R.id.switch1);
        // The returned preferences object is discarded, so the call only opens the TempGlobalData
        // preferences file.
        getSharedPreferences("TempGlobalData", MODE_PRIVATE);
        switchView.setVisibility(View.GONE);

        username = (MaterialEditText)findViewById(R.id.username);
        password = (MaterialEditText)findViewById(R.id.password);

        // The username must match AppConstants.emailOrMobileRegex, and the Chinese text is the
        // error shown under the field when validate() fails.
        username.addValidator(new RegexpValidator("邮箱格式或手机号不正确", AppConstants.emailOrMobileRegex));
        username.setOnFocusChangeListener(new LoginPhoneFocusListener(this));
        // The pattern is 6 to 16 word characters (letters, digits, underscore). For example,
        // "abc12" has only five characters, so it fails whatever the match mode.
        password.addValidator(new RegexpValidator("6-16位数字、字母或下划线，不能包含特殊字符", "\\w{6,16}"));
        password.setOnFocusChangeListener(new LoginPasswordFocusListener(this));

        // Prefills from the email that handleLoginResult last stored on the shared user, so a
        // returning user sees the address used last time.
        if (WeViewApplication.getInstance().user.getEmail() != null) {
            username.setText(WeViewApplication.getInstance().user.getEmail());
        }
    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without R.id.toolbar only logs this and skips the action bar setup, instead of
        // failing.
        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new LoginBackClickListener(this));
            final ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
                ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // clearFocus fires each field's focus-change listener, so they see the field lose focus
        // before the activity stops.
        if(username != null) {
            username.clearFocus();
        }
        if(password != null) {
            password.clearFocus();
        }

        super.onStop();
    }

    public void login(View v) {

        // The network is checked before validation, so with no connection only this snackbar
        // (anchored on the password field) appears and no field errors do. Because &&
        // short-circuits, password.validate() runs only once the username passes, so a password
        // error stays hidden until the username is valid.
        if(!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(password, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        } else {
            // Nothing is sent unless both fields' validate() calls return true.
            if(username.validate() && password.validate()) {
                // The dialog is shown before the request is queued and is passed to both
                // listeners. After this method returns they are its only holders, so its dismissal
                // has to come from them.
                final MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .content(R.string.Is_landing)
                        .progress(true, 0)
                        .cancelable(false)
                        .progressIndeterminateStyle(false)
                        .show();
                email = username.getText().toString().trim();
                passwordText = password.getText().toString().trim();
                String url = AppConstants.stagingApiUrl + "/users/login";
                HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, url,
                        new LoginResponseListener(this, dialog),
                        new LoginErrorListener(this, dialog),
                        this);
                // Sent as form parameters named email and password on the POST.
                request.addParam("email", email);
                request.addParam("password", passwordText);
                RequestManager.getInstance(this).addToRequestQueue(request);
            }
        }
    }

    public void forgetPassword(View v) {


        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    public void snsLogin(View v) {
        // The default of 1 means any view id other than the two below takes the same path as
        // weibo_login.
        int platformType = 1;
        switch (v.getId()) {
            case R.id.weibo_login:
                platformType = 1;
                break;

            case R.id.wechat_login:
                platformType = 0;
                break;
        }
       // A new manager is built on each tap, carrying the chosen type and an auth listener bound
       // to this activity.
       ShareLoginManager shareManager = new ShareLoginManager();
       shareManager.setPlatformType(platformType);
       shareManager.setListener(new LoginThirdPartyAuthListener(this));
       shareManager.login(this);
    }

    public void snsLogin(JSONObject data) {

        // The strings start empty and type starts at 0, because the reads below stop at the first
        // missing or mistyped key. For example, data without "token" keeps the type, userID and
        // userName already read but leaves token, openID and iconUrl as "". If "type" itself is
        // missing, everything stays at its default and the type 0 parameter set is sent with empty
        // values.
        String userName = "";
        String token = "";
        String openID = "";
        String iconUrl = "";
        String userID;
        int type = 0;
        try {
            type = data.getInt("type");
            userID = data.getString("userID");
            userName = data.getString("userName");
            token = data.getString("token");
            openID = data.getString("openID");
            iconUrl = data.getString("iconUrl");
            LogUtil.error(pageName, "type = " + type);
            LogUtil.error(pageName, "userID = " + userID);
            LogUtil.error(pageName, "userName = " + userName);
            LogUtil.error(pageName, "openID = " + openID);
            LogUtil.error(pageName, "iconUrl = " + iconUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Parsing runs before this check, so with no network the data is still read and logged,
        // but nothing is sent.
        if(!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(password, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        } else {
                String url = AppConstants.stagingApiUrl + "/users/sns_login";
                HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, url,
                        new LoginSnsResponseListener(this),
                        new LoginSnsErrorListener(this),
                        this);
                // Type 0 adds openid to the parameters and type 1 omits it. Any other type value
                // queues the POST with no parameters at all. The type goes out as a string, for
                // example "1".
                if(type == 0) {
                    LogUtil.error(pageName, "微信登录");
                    request.addParam("type", type + "");
                    request.addParam("nickname", userName);
                    request.addParam("openid", openID);
                    request.addParam("access_token", token);
                    request.addParam("portrait_image", iconUrl);
                } else if(type == 1) {
                    LogUtil.error(pageName, "微博登录");
                    request.addParam("type", type + "");
                    request.addParam("nickname", userName);
                    request.addParam("access_token", token);
                    request.addParam("portrait_image", iconUrl);
                }
                RequestManager.getInstance(this).addToRequestQueue(request);
        }
    }

    /**
     * Writes the stack trace of e, then the trace of each cause down the chain, into one string.
     * The loop ends when getCause() returns null. The result is logged under pageName as a single
     * error entry.
     */
    void logError(Throwable e) {

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        e.printStackTrace(pw);
        Throwable cause = e.getCause();
        while(cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        LogUtil.error(pageName, sw.toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true with no items inflated leaves the options menu empty.
        return true;
    }

    public void register(View view) {

        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The email is set after updateUser, so the text currently in the username field is what ends
     * up on the user even if the response also carries one. saveUserInfo runs last so it sees both
     * changes.
     */
    public void handleLoginResult(JSONObject response) {

        WeViewApplication.getInstance().user.updateUser(response);
        WeViewApplication.getInstance().user.setEmail(username.getText().toString().trim());
        WeViewApplication.getInstance().saveUserInfo();
    }
}
