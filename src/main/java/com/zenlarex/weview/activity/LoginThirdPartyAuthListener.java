/*
 * Receives callbacks from the ShareSDK third-party login on the login screen. onAuthorized posts
 * message what = 0 to the activity handler, and onResult passes the user JSON to snsLogin. onError
 * posts what = 1 and then maps the state code to a Snackbar message on the password field, while
 * onFinished does nothing.
 */
package com.zenlarex.weview.activity;

import android.os.Message;
import android.support.design.widget.Snackbar;

import cn.sharesdk.framework.Platform;

import com.zenlarex.weview.share.ShareLoginManager;
import com.zenlarex.weview.util.LogUtil;

import org.json.JSONObject;

class LoginThirdPartyAuthListener implements ShareLoginManager.ShareCallback{
	final LoginActivity activity;
	
	LoginThirdPartyAuthListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFinished() {
		
	}

	@Override
	public void onAuthorized(Platform p) {
		// Logged through LogUtil.error under the activity's pageName tag, as the result callback
		// is.
		LogUtil.error(activity.pageName, "onAuthorizeSucceed");
		Message threadMsg = new Message();
		threadMsg.what = 0;
		activity.handler.sendMessage(threadMsg);
	}

	@Override
	public void onResult(JSONObject json) {
		LogUtil.error(activity.pageName, "OnLoginSucceed");
		activity.snsLogin(json);
	}

	@Override
	public void onError(int state) {
		// what = 1 hides the progress dialog that onAuthorized showed.
		Message cancelMsg = new Message();
		cancelMsg.what = 1;
		activity.handler.sendMessage(cancelMsg);
		// States 2 through 8 each have their own message; any other state, for example 0 or 1,
		// gets only the handler message and no Snackbar.
		switch (state) {
		case 2: {
			LogUtil.error(activity.pageName, "未安装微信客户端");
			Snackbar.make(activity.password, "未安装微信客户端", Snackbar.LENGTH_LONG).show();
		}
			break;
		case 3: {// 取消登录
			Snackbar.make(activity.password, "取消登录", Snackbar.LENGTH_LONG).show();
		}
			break;
		case 4: {// 获取用户信息失败
			Snackbar.make(activity.password, "获取用户信息失败", Snackbar.LENGTH_LONG).show();
		}
			break;
		case 5: {// 下载头像失败
			Snackbar.make(activity.password, "下载头像失败", Snackbar.LENGTH_LONG).show();
		}
			break;
		case 6: {// 头像储存路径错误
			Snackbar.make(activity.password, "头像储存路径错误", Snackbar.LENGTH_LONG).show();
		}
			break;
		case 7: {// 头像写入硬盘错误
			Snackbar.make(activity.password, "头像写入硬盘错误", Snackbar.LENGTH_LONG).show();
		}
			break;
		case 8: {// 上传头像失败
			Snackbar.make(activity.password, "上传头像失败", Snackbar.LENGTH_LONG).show();
		}
			break;
		default:
			break;
		}
	}
}
