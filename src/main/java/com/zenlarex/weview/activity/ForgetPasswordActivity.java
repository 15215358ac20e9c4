/*
 * Runs the forgotten-password flow by phone: the user enters a mobile number and a four-digit
 * code. setNewPassword posts both to the staging reset-password endpoint, while next hands them to
 * SetPasswordActivity without a request. startCountdown schedules ForgetPasswordCountdownTask once
 * a second on a Timer thread, and the button label and Snackbars are applied on the main thread by
 * CountdownHandler, which holds the activity weakly. The fields countdown, canSend and
 * countdownSeconds hold the shared state the code button's listener and the countdown work with.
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.ToolbarTinter;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class ForgetPasswordActivity extends AnimatedBaseActivity {

    MaterialEditText phoneInput;
    MaterialEditText codeInput;
    private Button codeButton;
    private Toolbar toolbar;

    /**
     * A Timer runs its scheduled tasks on one background thread, so countdown tasks cannot touch
     * views directly; they go through the handler.
     */
    Timer timer = new Timer();
    int countdown = 0;
    boolean canSend = true;
    final CountdownHandler handler = new CountdownHandler(this);
    /**
     * Static total length of the countdown in seconds. The label shows countdownSeconds minus the
     * count carried by each message.
     */
    static int countdownSeconds = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        phoneInput = (MaterialEditText) findViewById(R.id.phone_num);
        codeInput = (MaterialEditText) findViewById(R.id.verification_code);

        initToolbar();

        phoneInput.addValidator(new RegexpValidator("手机号不正确", AppConstants.mobileRegex));
        phoneInput.setOnFocusChangeListener(new ForgetPasswordPhoneFocusListener(this));

        // No validator is attached here; setNewPassword and next each install the four-digit code
        // validator right before validating.
        codeInput.setOnFocusChangeListener(new ForgetPasswordCodeFocusListener(this));

        codeButton = (Button) findViewById(R.id.verification_code_btn);
        codeButton.setOnClickListener(new ForgetPasswordSendCodeClickListener(this));
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new ForgetPasswordBackClickListener(this));

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), this);
            }
        }
    }

    final void startCountdown() {
        // First run is immediate (delay 0), then every 1000 ms until the timer or task is
        // cancelled. Each call schedules another task on the same Timer.
        timer.schedule(new ForgetPasswordCountdownTask(this), 0, 1000);
    }

    public void setNewPassword(View view) {
        String dialogText = getResources().getString(R.string.Is_the_registered);
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // Clearing first keeps repeated taps from piling up copies of the validator. The pattern
        // accepts exactly four digits: "0123" passes, while "123" and "12a4" fail.
        codeInput.clearValidators();
        codeInput.addValidator(new RegexpValidator("请输入四位验证码", "^\\d{4}$"));
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(findViewById(android.R.id.content), R.string.network_isnot_available,
                    Snackbar.LENGTH_LONG).show();
        } else if (phoneInput.validate() && codeInput.validate()) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content(dialogText).progress(true, 0).cancelable(false).progressIndeterminateStyle(false).show();
            /* 发请求 */
            String url = AppConstants.stagingApiUrl + "/users/reset_password";
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, url,
                    new ForgetPasswordVerifyResponseListener(this, dialog),
                    new ForgetPasswordErrorListener(this, dialog), this);
            request.addParam("cellphone", phone);
            request.addParam("code", code);
            // zone is always sent as the fixed value "86" with the number and code.
            request.addParam("zone", "86");
            RequestManager.getInstance(this).addToRequestQueue(request);
        }
    }

    /**
     * Unlike setNewPassword, this only validates and forwards the phone and code as the "phoneNum"
     * and "verificationCode" extras. It does no network check and sends no request.
     */
    public void next(View view) {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        codeInput.clearValidators();
        codeInput.addValidator(new RegexpValidator("请输入四位验证码", "^\\d{4}$"));
        if (phoneInput.validate() && codeInput.validate()) {
            Intent intent = new Intent(this, SetPasswordActivity.class);
            intent.putExtra("phoneNum", phone);
            intent.putExtra("verificationCode", code);
            this.startActivity(intent);
        }
    }

    /**
     * Static with a weak reference, so pending messages do not keep the activity alive; messages
     * for a collected activity are dropped. It is built on the thread that creates the activity,
     * so it updates views there.
     */
    static class CountdownHandler extends Handler {

        private final WeakReference<ForgetPasswordActivity> activityRef;

        public CountdownHandler(ForgetPasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgetPasswordActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // msg.obj must be an Integer for code 1, or the cast throws. With
                        // countdownSeconds 30 and countdown 12, the label reads "(18s)" after the
                        // base text. At 0 or below, only the base text is shown.
                        int countdown = (Integer) msg.obj;
                        if (countdown > 0) {
                            activity.codeButton.setText("重新获取" + "(" + (countdownSeconds - countdown) + "s" + ")");
                        } else {
                            activity.codeButton.setText("重新获取");
                        }
                        break;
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
