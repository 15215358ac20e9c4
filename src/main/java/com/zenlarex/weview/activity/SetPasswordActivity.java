/*
 * Password reset screen. It is opened with a phone number and a verification code in its intent
 * extras, checks the new password against a 6 to 16 word-character rule, and POSTs phone, code and
 * password to the reset endpoint. A progress dialog that cannot be dismissed is shown during the
 * request. Network state is checked before validation, and the dialog goes to both the response
 * and error listeners. A weakly held handler turns what-2 messages into snackbars.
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

public class SetPasswordActivity extends AnimatedBaseActivity {

    MaterialEditText passwordEdit;
    private Toolbar toolbar;
    /**
     * Filled from getStringExtra in onCreate, which yields null when the key is missing; the value
     * is sent as read.
     */
    private String verificationCode;
    private String phoneNumber;

    /**
     * Created at field initialization, before onCreate runs.
     */
    private final SetPasswordHandler handler = new SetPasswordHandler(this);

    // what 2: show obj as a snackbar
    private static class SetPasswordHandler extends Handler {
        private final WeakReference<SetPasswordActivity> activityRef;

        public SetPasswordHandler(SetPasswordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SetPasswordActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 2:

                        // The snackbar text is obj's toString, so any object can be posted.
                        Snackbar.make(activity.findViewById(android.R.id.content), msg.obj.toString(), Snackbar.LENGTH_LONG).show();
                        break;
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        Intent intent = getIntent();

        phoneNumber = intent.getStringExtra("phoneNum");
        verificationCode = intent.getStringExtra("verificationCode");
        setupToolbar();
        passwordEdit = (MaterialEditText) findViewById(R.id.password);
        // This is the same rule that setNewPassword installs again before validating.
        passwordEdit.addValidator(new RegexpValidator("6-16位数字、字母或下划线，不能包含特殊字符", "\\w{6,16}"));
        passwordEdit.setOnFocusChangeListener(new SetPasswordFocusListener(this));
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new SetPasswordBackClickListener(this));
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

    public void setNewPassword(View V) {
        String dialogText = getResources().getString(R.string.Is_the_set_password);
        String password = passwordEdit.getText().toString().trim();
        // Clearing and re-adding leaves exactly one copy of the rule, replacing the one added in
        // onCreate, so repeated taps do not stack validators.
        passwordEdit.clearValidators();
        passwordEdit.addValidator(new RegexpValidator("6-16位数字、字母或下划线，不能包含特殊字符", "\\w{6,16}"));

        // Offline, the method stops after the network snackbar without validating the field.
        if (!NetworkUtils.isNetworkAvailable(this))
            Snackbar.make(findViewById(android.R.id.content), R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        else {
            if (passwordEdit.validate()) {
                // Not cancelable, so it stays up until code holding it dismisses it; both
                // listeners receive it.
                final MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                        .content(dialogText)
                        .progress(true, 0)
                        .cancelable(false)
                        .progressIndeterminateStyle(false)
                        .show();
                String url = AppConstants.stagingApiUrl + "/users/reset_password";
                HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, url, new SetPasswordResponseListener(this, materialDialog), new SetPasswordErrorListener(this, materialDialog), this);
                // Phone and code come from the intent extras read in onCreate, not from anything
                // typed on this screen.
                request.addParam("cellphone", phoneNumber);
                request.addParam("zone", "86");
                request.addParam("code", verificationCode);
                request.addParam("password", password);
                // Queuing returns immediately; success or failure arrives through the two
                // listeners.
                RequestManager.getInstance(this).addToRequestQueue(request);
            }
        }
    }
}
