/*
 * Final step of a successful login, run when JPush reports the alias result: it stores the alias
 * on the application, dismisses the login dialog, calls finishAllActivities and opens the drawer
 * screen.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;

import cn.jpush.android.api.TagAliasCallback;

import com.zenlarex.weview.WeViewApplication;

import java.util.Set;

class LoginAliasCallback implements TagAliasCallback{
	final LoginResponseListener holder;
	
	LoginAliasCallback(LoginResponseListener holder){
		this.holder = holder;
	}
	
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		WeViewApplication.getInstance().jpushAlias = alias;
		// 登录成功，隐藏dialog
		if (holder.dialog != null) {
			holder.dialog.dismiss();
		}
		WeViewApplication.getInstance().finishAllActivities();
		holder.activity.startActivity(new Intent(holder.activity, DrawerActivity.class));
	}
}
