/*
 * Ends a successful social login once the push alias call returns: it stores the reported alias on
 * the application, opens the drawer screen and sends what = 1 to the login activity's handler.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.os.Message;

import cn.jpush.android.api.TagAliasCallback;

import com.zenlarex.weview.WeViewApplication;

import java.util.Set;

class LoginSnsAliasCallback implements TagAliasCallback{
	final LoginSnsResponseListener holder;

	LoginSnsAliasCallback(LoginSnsResponseListener holder){
		this.holder = holder;
	}
	
	/**
	 * The code argument is not checked. DrawerActivity opens and what = 1 is sent whatever the
	 * alias result.
	 */
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		WeViewApplication.getInstance().jpushAlias = alias;
		holder.activity.startActivity(new Intent(holder.activity, DrawerActivity.class));

		Message msg = new Message();
		msg.what = 1;
		holder.activity.handler.sendMessage(msg);
	}
}
