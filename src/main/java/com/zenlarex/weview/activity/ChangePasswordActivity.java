package com.zenlarex.weview.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.zenlarex.weview.R;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.ToolbarTinter;

/**
 * Changes the signed-in user's password: the old one, the new one and its confirmation.
 */
public class ChangePasswordActivity extends AnimatedBaseActivity {

    MaterialEditText oldPassword;
    MaterialEditText newPassword;
    MaterialEditText confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ChangePasswordCloseListener(this));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), this);
        }

        oldPassword = (MaterialEditText) findViewById(R.id.old_password);
        newPassword = (MaterialEditText) findViewById(R.id.new_password);
        confirmPassword = (MaterialEditText) findViewById(R.id.confirm_password);
        oldPassword.addValidator(new RegexpValidator("6-16位数字、字母或下划线，不能包含特殊字符", "\\w{6,16}"));
        oldPassword.setOnFocusChangeListener(new ChangePasswordOldFocusListener(this));
        newPassword.addValidator(new RegexpValidator("6-16位数字、字母或下划线，不能包含特殊字符", "\\w{6,16}"));
        newPassword.setOnFocusChangeListener(new ChangePasswordNewFocusListener(this));
        confirmPassword.setOnFocusChangeListener(new ChangePasswordConfirmFocusListener(this));
    }

    public void changePassword(View view) {
        // Rebuilds the confirmation rule from the new password, as leaving that field does.
        newPassword.getOnFocusChangeListener().onFocusChange(newPassword, false);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(findViewById(android.R.id.content), R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        } else if (oldPassword.validate() && newPassword.validate() && confirmPassword.validate()) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content(R.string.Is_the_set_password).progress(true, 0).cancelable(false).show();
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, AppConstants.stagingApiUrl + "/users/change_password",
                    new ChangePasswordResponseListener(this, dialog), new ChangePasswordErrorListener(this, dialog), this);
            request.addParam("old_password", oldPassword.getText().toString().trim());
            request.addParam("password", newPassword.getText().toString().trim());
            RequestManager.getInstance(this).addToRequestQueue(request);
        }
    }
}
