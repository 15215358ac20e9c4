/*
 * Entry activity that WeChat opens with its replies. For an authorization reply it runs a chain of
 * calls: requestAccessToken, then TokenListener, then requestUserInfo, then UserInfoListener,
 * which posts the user info on EventBus. Every failure along the chain calls postLoginEvent
 * instead. The intent is routed both on creation and on delivery to an existing instance. Messages
 * sent from WeChat either bring the app's launch activity forward or toast an app-extend object's
 * extInfo.
 */
package com.zenlarex.weview.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.android.volley.Request;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.zenlarex.weview.share.ShareInfo;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.RequestManager;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends WechatHandlerActivity {

	public String className = this.getClass().getName();

	// WeChat's OAuth host comes from the setting weview.wechat (default: the app's server).
	private String wechatHost = System.getProperty("weview.wechat", System.getProperty("weview.server", "https://api.weixin.qq.com"));
	/**
	 * Both endpoint URLs are built once, when the activity instance is created.
	 */
	private String accessTokenUrl = wechatHost + "/sns/oauth2/access_token";
	private String userInfoUrl = wechatHost + "/sns/userinfo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// Starts the app's launch intent, which brings the app forward.
		Intent launch= this.getPackageManager()
				.getLaunchIntentForPackage(this.getPackageName());
		startActivity(launch);
		
	}
	
	@Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
	
			// Only app-extend messages are shown; any other media type is ignored.
			if (msg != null && msg.mediaObject != null
					&& (msg.mediaObject instanceof WXAppExtendObject)) {
				WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
				Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
	
			}


	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reply delivered to a running instance arrives here rather than through onCreate, so it
		// is handled the same way.
		handleIntent(intent);
	}

	private void handleIntent(Intent intent){
		// The auth response is read from the intent extras before the command type is checked.
		com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp(intent.getExtras());

		// Only an authorization's reply is a login result; a share's reply carries no code.
		if(intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_SENDAUTH){
			return;
		}
		// An errCode of 0 means the user approved and code holds the authorization code; any other
		// code ends the login.
		if(resp.errCode == 0){
			//登录认证
			requestAccessToken(resp.code);
		} else {
			// 取消或拒绝授权
			postLoginEvent();
		}
	}

    //通过code换取网页授权access_token
	public void requestAccessToken(String code){
		// The code is URL-encoded before it is added to the query string.
		String requestUrl = accessTokenUrl + "?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + Uri.encode(code)
				+ "&grant_type=authorization_code";

		HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, requestUrl,
				new TokenListener(this), new TokenErrorListener(this), this);
		RequestManager.getInstance(this).addToRequestQueue(request);
	}

    //拉取用户信息
	public void requestUserInfo(String accessToken, String openId){
		// The token and openid come straight from the token reply, so both are URL-encoded.
		String  requestUrl = userInfoUrl + "?access_token=" + Uri.encode(accessToken) + "&openid=" + Uri.encode(openId);

		// The body is null because this request is a GET. The listener keeps the token and openid
		// to merge them into the reply.
		UserInfoRequest request = new UserInfoRequest(Request.Method.GET, requestUrl, null, new UserInfoListener(this, accessToken, openId), new UserInfoErrorListener(this));
		RequestManager.getInstance(this).addToRequestQueue(request);
	}

	// Type 4 with no info is posted whenever the login fails.
	final void postLoginEvent(){
		ShareInfo event = new ShareInfo(4);
		event.setInfo(null);
		EventBus.getDefault().post(event);
	}
}
