/*
 * Collects a family name, given name, email and password, checks each field with regex validators,
 * and posts them as a new user to the staging users endpoint. nextButtonClick continues only when
 * the agreed flag is true; otherwise it sends the agreement tip through RegisterHandler, which
 * shows it as a Snackbar. register checks the network and then the validators, opens a blocking
 * progress dialog and queues the request. The response and error listeners receive that dialog
 * with the activity, and onRegisterSuccess stores the returned user together with the typed email.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.ToolbarTinter;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class EmailRegisterActivity extends AnimatedBaseActivity {

    MaterialEditText emailInput;
    MaterialEditText passwordInput;
    MaterialEditText familyNameInput;
    MaterialEditText givenNameInput;
    /**
     * Starts false, so nextButtonClick shows the agreement tip instead of registering until this
     * becomes true.
     */
    boolean agreed = false;

    /* 协议文本 */
    private TextView agreementButton, phoneButton;
    private CheckBox agreementCheckBox;
    private Toolbar toolbar;

    /**
     * Created when the field is initialized, which ties it to the thread that builds the activity.
     * It holds the activity only weakly.
     */
    private final RegisterHandler handler = new RegisterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_register);
        // In this layout the email field is the view whose id is phone_num.
        emailInput = (MaterialEditText) findViewById(R.id.phone_num);
        passwordInput = (MaterialEditText) findViewById(R.id.password);
        familyNameInput = (MaterialEditText) findViewById(R.id.familyName);
        givenNameInput = (MaterialEditText) findViewById(R.id.givenName);
        phoneButton = (TextView) findViewById(R.id.phone_btn);
        agreementButton = (TextView) findViewById(R.id.agreementBtn);
        agreementCheckBox = (CheckBox) findViewById(R.id.checkbox);

        initToolbar();

        // Each name field has two validators, one with the words pattern and one with the
        // 200-character pattern. validate() succeeds only when both match, and the failing one's
        // message is shown on the field.
        familyNameInput.addValidator(new RegexpValidator("姓不能为空", AppConstants.wordsRegex));
        familyNameInput.addValidator(new RegexpValidator("姓不能超过200个字符", AppConstants.text200Regex));
        familyNameInput.setOnFocusChangeListener(new EmailRegisterFamilyNameFocusListener(this));

        givenNameInput.addValidator(new RegexpValidator("名不能为空", AppConstants.wordsRegex));
        givenNameInput.addValidator(new RegexpValidator("名不能超过200个字符", AppConstants.text200Regex));
        givenNameInput.setOnFocusChangeListener(new EmailRegisterGivenNameFocusListener(this));

        emailInput.addValidator(new RegexpValidator("邮箱格式不正确", "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"));
        emailInput.setOnFocusChangeListener(new EmailRegisterEmailFocusListener(this));

        // Accepts 6 to 16 letters, digits or underscores. For example, "abc12" (5 characters)
        // fails and "abc_123" passes.
        passwordInput.addValidator(new RegexpValidator("6-16位数字、字母或下划线，不能包含特殊字符", "\\w{6,16}"));
        passwordInput.setOnFocusChangeListener(new EmailRegisterPasswordFocusListener(this));

        agreementButton.setOnClickListener(new EmailRegisterAgreementClickListener(this));
        agreementCheckBox.setOnCheckedChangeListener(new EmailRegisterAgreementCheckedListener(this));

        phoneButton.setOnClickListener(new EmailRegisterPhoneClickListener(this));
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new EmailRegisterCloseClickListener(this));

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), this);
            }
        }
    }

    /**
     * The View parameter lets this be bound as a click handler. what = 2 is the only code
     * RegisterHandler turns into a Snackbar.
     */
    public void nextButtonClick(View view) {
        if (agreed) {
            register();
        } else {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = getResources().getText(R.string.agreement_tip);
            handler.sendMessage(msg);
        }
    }

    public void register() {
        String dialogText = getResources().getString(R.string.Is_the_registered);
        String familyName = familyNameInput.getText().toString().trim();
        String givenName = givenNameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // The network is checked first. The four validate() calls are joined with &&, so once one returns
        // false the rest are not called and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(findViewById(android.R.id.content), R.string.network_isnot_available,
                    Snackbar.LENGTH_LONG).show();
        } else if (familyNameInput.validate() && givenNameInput.validate() && emailInput.validate() && passwordInput.validate()) {
            // The dialog cannot be cancelled by the user, so it stays until code dismisses it.
            // Both request listeners receive it.
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content(dialogText).progress(true, 0).cancelable(false).progressIndeterminateStyle(false).show();
            String url = AppConstants.stagingApiUrl + "/users";
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, url,
                    new EmailRegisterResponseListener(this, dialog), new EmailRegisterDismissErrorListener(this, dialog), this);
            // The given name is sent as first_name and the family name as last_name. identity is
            // always sent as an empty string.
            request.addParam("email", email);
            request.addParam("first_name", givenName);
            request.addParam("last_name", familyName);
            request.addParam("identity", "");
            request.addParam("password", password);
            // The request is only queued; the result arrives later through
            // EmailRegisterResponseListener or EmailRegisterDismissErrorListener.
            RequestManager.getInstance(this).addToRequestQueue(request);
        }
    }

    /* 跳转到注册界面 */
    public void phoneRegister(View view) {
        // finish() removes this screen, so backing out of the phone registration screen does not
        // return here.
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    /* 打开用户协议 */
    public void openAgreement() {
        Intent intent = new Intent(this, AgreementActivity.class);
        startActivity(intent);
    }

    /**
     * updateUser runs first and setEmail second, so the trimmed typed email overrides whatever
     * email the JSON set. saveUserInfo runs last so it persists both changes.
     */
    public void onRegisterSuccess(JSONObject result) {
        /* 更新用户信息 */
        WeViewApplication.getInstance().user.updateUser(result);
        WeViewApplication.getInstance().user.setEmail(this.emailInput.getText().toString().trim());
        WeViewApplication.getInstance().saveUserInfo();
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive. If the activity has already been collected, the message is dropped, and any code
     * other than 2 is ignored.
     */
    private static class RegisterHandler extends Handler {

        private final WeakReference<EmailRegisterActivity> activityRef;

        public RegisterHandler(EmailRegisterActivity activity) {
            this.activityRef = new WeakReference<EmailRegisterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EmailRegisterActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 2:
                        Snackbar.make(activity.findViewById(android.R.id.content), msg.obj.toString(),
                                Snackbar.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
