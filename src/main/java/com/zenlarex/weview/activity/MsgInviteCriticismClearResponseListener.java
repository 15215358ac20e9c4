/*
 * Handles the server reply to clearing invitation messages. Success here is a JSON code of "0",
 * not a result of "ok" as in the criticism list. On success the local list is emptied, the empty
 * view is shown and a success text is posted to the handler as what = 0.
 */
package com.zenlarex.weview.activity;

import android.os.Message;

import com.android.volley.Response;

import org.json.JSONObject;

class MsgInviteCriticismClearResponseListener implements Response.Listener<String>{
	final MsgInviteCriticismActivity activity;
	
	MsgInviteCriticismClearResponseListener(MsgInviteCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		// 处理返回的数据
		try {
			JSONObject json = new JSONObject(response);
			String result = json.optString("code");
			if(result.equals("0")){
				activity.inviteList.clear();
				activity.showEmptyView();
				
				Message threadMsg = new Message();
				threadMsg.what = 0;
				threadMsg.obj = "清空成功";
				activity.handler.sendMessage(threadMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs in every case, so the adapter redraws after a failed parse too.
			activity.adapter.notifyDataSetChanged();
		}
	}
}
