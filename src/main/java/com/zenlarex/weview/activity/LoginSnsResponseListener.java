/*
 * Parses the social login response and either carries on with the login or reports failure. On
 * code 0 it hands the account object to handleLoginResult. It then builds a push alias from the
 * user id held by WeViewApplication, updates push tags and registers the alias with
 * LoginSnsAliasCallback, which continues the flow. Any other code, or any exception while parsing
 * or handling, shows a snackbar and sends what = 1 to the activity handler directly.
 */
package com.zenlarex.weview.activity;

import android.os.Message;
import android.support.design.widget.Snackbar;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.util.LogUtil;

import org.json.JSONObject;

/**
 * 用于处理登录时JSON响应的监听
 * 
 *
 */
class LoginSnsResponseListener implements Response.Listener<String>{
	final LoginActivity activity;
	
	LoginSnsResponseListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// 设置登录后的资料内容
			LogUtil.error(activity.pageName, "response = " + response);
			// Unlike LoginResponseListener, success here is "code" equal to 0, not a "result"
			// string.
			int code = json.optInt("code");
			// optInt returns 0 when code is missing or not a number, so a body without code takes
			// the success branch.
			if (code == 0) {
				activity.handleLoginResult(json.optJSONObject("account"));
				int userid = WeViewApplication.getInstance().user.getID();
				String alias = WeViewApplication.getInstance().buildAlias(userid);
				WeViewApplication.getInstance().updateJPushTags();
				// LoginSnsAliasCallback sends what = 1 after the alias result.
				JPushInterface.setAlias(activity.getApplicationContext(), alias, new LoginSnsAliasCallback(this));
			} else {
				Snackbar.make(activity.password, activity.getString(R.string.Login_failed) + json.optString("msg"), Snackbar.LENGTH_LONG).show();

				// Failure sends the same what = 1 message that follows success and network errors.
				Message cancelMsg = new Message();
				cancelMsg.what = 1;
				activity.handler.sendMessage(cancelMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.logError(e);
			Snackbar.make(activity.password, activity.getString(R.string.Login_failed) + "请稍后重试", Snackbar.LENGTH_LONG).show();

			Message cancelMsg = new Message();
			cancelMsg.what = 1;
			activity.handler.sendMessage(cancelMsg);
		}
	}
}
