/*
 * Handles the server reply to a password login. On a JSON result of "ok" in any case, it hands the
 * account to the activity, builds a push alias from the user ID, updates the JPush tags and
 * registers the alias. The dialog stays open until LoginAliasCallback dismisses it and moves on.
 * Any other result, or a body that fails to parse, shows a failure Snackbar anchored on the
 * password field and dismisses the dialog here.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;

import org.json.JSONObject;

/**
 * 用于处理登录时JSON响应的监听
 * 
 *
 */
class LoginResponseListener implements Response.Listener<String>{
	final LoginActivity activity;
	final MaterialDialog dialog;
	
	LoginResponseListener(LoginActivity activity,MaterialDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// 设置登录后的资料内容
			if (json.optString("result").equalsIgnoreCase("ok")) {
				activity.handleLoginResult(json.optJSONObject("account"));
				// The user ID is read from the application only after handleLoginResult has been
				// given the account.
				int userid = WeViewApplication.getInstance().user.getID();
				String alias = WeViewApplication.getInstance().buildAlias(userid);
				WeViewApplication.getInstance().updateJPushTags();
				// The callback receives this listener so it can reach both the dialog and the
				// activity.
				JPushInterface.setAlias(activity.getApplicationContext(), alias, new LoginAliasCallback(this));
			} else {
				// The failure branch and a body that is not JSON dismiss the dialog here.
				Snackbar.make(activity.password, activity.getString(R.string.Login_failed) + json.optString("msg"), Snackbar.LENGTH_LONG).show();

				// 登录失败，隐藏dialog
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Snackbar.make(activity.password, activity.getString(R.string.Login_failed) + "请稍后重试", Snackbar.LENGTH_LONG).show();
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}
}
