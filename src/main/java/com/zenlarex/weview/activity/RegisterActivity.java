/*
 * Phone-number sign-up screen. It checks family name, given name, phone, password and a four-digit
 * code with regex validators, then POSTs them to the users endpoint while a progress dialog that
 * cannot be dismissed is shown. A tap on next reaches register only when the agreed flag is true;
 * otherwise an agreement tip goes through RegisterHandler and appears as a snackbar. A Timer owned
 * by the activity drives the resend countdown, whose ticks reach the button as what-1 messages on
 * the same handler. handleRegisterResponse loads the reply into the application's user object and
 * saves it.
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
import android.widget.Button;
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
import com.zenlarex.weview.util.PasswordTransformation;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.ToolbarTinter;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;

public class RegisterActivity extends AnimatedBaseActivity {

    MaterialEditText phoneEdit;
    MaterialEditText familyNameEdit;
    MaterialEditText givenNameEdit;
    MaterialEditText passwordEdit;
    MaterialEditText verificationCodeEdit;
    private Toolbar toolbar;
    private TextView emailBtn;
    private TextView agreementBtn;
    private CheckBox agreementCheckBox;
    private Button verificationCodeBtn;
    /**
     * One Timer per activity; every startCountdown call schedules another task on this same timer.
     */
    Timer timer = new Timer();
    /**
     * Static, so it is shared by all instances; the handler subtracts the tick count from it to
     * get the seconds shown on the button.
     */
    static int countdownTotal = 30;
    int countdown = 0;
    boolean enabled = true;
    boolean agreed = false;
    /**
     * Created during field initialization, so it already exists when onCreate builds the listeners
     * that receive this activity.
     */
    final RegisterHandler handler= new RegisterHandler(this);


    // what 1: update the resend button countdown, what 2: show obj as a snackbar
    static class RegisterHandler extends Handler {
        private final WeakReference<RegisterActivity> activityRef;

        public RegisterHandler(RegisterActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // The cast needs an Integer payload for what 1; any other object throws
                        // ClassCastException on the main thread.
                        int count = (Integer) msg.obj;
                        // Worked case: with countdownTotal 30, count 1 shows 29s and count 30
                        // shows 0s. A count of zero or below restores the plain label.
                        if (count > 0) {
                            activity.verificationCodeBtn.setText("重新获取(" +  (countdownTotal - count) + "s)");
                        } else {
                            activity.verificationCodeBtn.setText("重新获取");
                        }
                        break;
                    case 2:
                        // Anchored to the window's content root, so it does not depend on this
                        // layout's own views. Any obj works because only its toString is used.
                        Snackbar.make(activity.findViewById(android.R.id.content), msg.obj.toString(), Snackbar.LENGTH_LONG).show();
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        phoneEdit = (MaterialEditText) findViewById(R.id.phone_num);
        passwordEdit = (MaterialEditText) findViewById(R.id.password);
        familyNameEdit = (MaterialEditText) findViewById(R.id.familyName);
        givenNameEdit = (MaterialEditText) findViewById(R.id.givenName);
        verificationCodeEdit = (MaterialEditText) findViewById(R.id.verification_code);
        emailBtn = (TextView) findViewById(R.id.email_btn);
        agreementBtn = (TextView) findViewById(R.id.agreementBtn);
        agreementCheckBox = (CheckBox) findViewById(R.id.checkbox);
        setupToolbar();
        // Each name field gets two validators, so an empty name and an overlong name produce
        // different messages.
        familyNameEdit.addValidator(new RegexpValidator("姓不能为空", AppConstants.wordsRegex));
        familyNameEdit.addValidator(new RegexpValidator("姓不能超过200个字符", AppConstants.text200Regex));
        familyNameEdit.setOnFocusChangeListener(new RegisterFamilyNameFocusListener(this));
        givenNameEdit.addValidator(new RegexpValidator("名不能为空", AppConstants.wordsRegex));
        givenNameEdit.addValidator(new RegexpValidator("名不能超过200个字符", AppConstants.text200Regex));
        givenNameEdit.setOnFocusChangeListener(new RegisterGivenNameFocusListener(this));
        phoneEdit.addValidator(new RegexpValidator("手机号不正确", AppConstants.mobileRegex));
        phoneEdit.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
        passwordEdit.addValidator(new RegexpValidator("6-16位数字、字母或下划线，不能包含特殊字符", "\\w{6,16}"));
        passwordEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
        verificationCodeEdit.setOnFocusChangeListener(new RegisterCodeFocusListener(this));
        // Characters typed into the code field are shown masked through the custom transformation.
        verificationCodeEdit.setTransformationMethod(new PasswordTransformation());
        verificationCodeBtn = (Button) findViewById(R.id.verification_code_btn);
        verificationCodeBtn.setOnClickListener(new RegisterSendCodeClickListener(this));
        emailBtn.setOnClickListener(new RegisterEmailClickListener(this));
        agreementBtn.setOnClickListener(new RegisterAgreementClickListener(this));
        agreementCheckBox.setOnCheckedChangeListener(new RegisterAgreementCheckListener(this));
    }


    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new RegisterBackClickListener(this));
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                ToolbarTinter.tintToolbarWithOverflow(
                        toolbar,
                        getResources().getColor(R.color.action_bar_filter),
                        this);

            }
        }
    }

    final void startCountdown() {
        // A delay of 0 runs the first tick at once, then every 1000 ms. The tick runs on the
        // Timer's own thread, not the main thread, so any view change has to go through the
        // handler as what 1.
        timer.schedule(new RegisterCountdownTask(this),0, 1000);
    }

    public void nextButtonClick(View V) {
        if(agreed) {
            register();
        } else {
            // what 2 makes the handler show obj, here the agreement tip text, as a long snackbar.
            Message msg = new Message();
            msg.what = 2;
            msg.obj = getResources().getText(R.string.agreement_tip);
            handler.sendMessage(msg);
        }
    }

    public void register() {
        String dialogText = getResources().getString(R.string.Is_the_registered);
        String familyName = familyNameEdit.getText().toString().trim();
        String givenName = givenNameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String verificationCode = verificationCodeEdit.getText().toString().trim();
        // Clearing first stops repeated taps from stacking copies of the code rule, so only one
        // four-digit check applies to this field.
        verificationCodeEdit.clearValidators();
        // The pattern is anchored: 1234 passes, while 12345 and 12a4 fail.
        verificationCodeEdit.addValidator(new RegexpValidator("请输入四位验证码", "^\\d{4}$"));
        // Network is checked before validation, so an offline user sees the network message even
        // when fields are invalid.
        if (!NetworkUtils.isNetworkAvailable(this))
            Snackbar.make(findViewById(android.R.id.content), R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        else {
            // The && chain stops at the first failing field, so only that field shows its error;
            // later fields are not checked until it passes.
            if (familyNameEdit.validate() && givenNameEdit.validate() && phoneEdit.validate() && passwordEdit.validate() && verificationCodeEdit.validate()) {
                // Not cancelable, so the user cannot dismiss it while the request is pending. The
                // same dialog is handed to both the response and error listeners.
                final MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                        .content(dialogText)
                        .progress(true, 0)
                        .cancelable(false)
                        .progressIndeterminateStyle(false)
                        .show();
                String url = AppConstants.stagingApiUrl+"/users";
                HeaderStringRequest registerRequest = new HeaderStringRequest(Request.Method.POST, url, new RegisterResponseListener(this, materialDialog), new RegisterErrorListener(this, materialDialog), this);
                registerRequest.addParam("cellphone", phone);
                registerRequest.addParam("code", verificationCode);
                registerRequest.addParam("zone", "86");
                // The given name is sent as first_name and the family name as last_name.
                registerRequest.addParam("first_name", givenName);
                registerRequest.addParam("last_name", familyName);
                registerRequest.addParam("identity", "");
                registerRequest.addParam("password", password);
                // Queuing returns at once; the outcome arrives later through the two listeners.
                RequestManager.getInstance(this).addToRequestQueue(registerRequest);
            }
        }
    }

    public void emailRegister(View view){
        Intent intent = new Intent(this, EmailRegisterActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back in email sign-up
        // does not return here.
        finish();
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * The trimmed phone text is passed to setEmail after updateUser has applied the response and
     * before saveUserInfo persists the user.
     */
    public void handleRegisterResponse(JSONObject response) {
        WeViewApplication.getInstance().user.updateUser(response);
        WeViewApplication.getInstance().user.setEmail(phoneEdit.getText().toString().trim());
        WeViewApplication.getInstance().saveUserInfo();
    }

    /**
     * This screen stays open, so leaving the agreement returns to the form with its fields still
     * filled in.
     */
    public void openAgreement(){
        Intent intent=new Intent(this,AgreementActivity.class);
        startActivity(intent);
    }
}
