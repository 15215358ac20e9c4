/*
 * Handles the server reply to clearing criticism messages. When the JSON result equals "ok"
 * exactly, which is case-sensitive, it empties the local list, shows the empty view and posts a
 * success text to the handler as what = 0.
 */
package com.zenlarex.weview.activity;

import android.os.Message;

import com.android.volley.Response;

import org.json.JSONObject;

class MsgCriticismClearResponseListener implements Response.Listener<String>{
	final MsgCriticismActivity activity;
	
	MsgCriticismClearResponseListener(MsgCriticismActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		// 处理返回的数据
		try {
			JSONObject json = new JSONObject(response);
			String result = json.optString("result");
			if(result.equals("ok")){
				activity.comments.clear();
				activity.showEmptyView();
				
				Message threadMsg = new Message();
				threadMsg.what = 0;
				threadMsg.obj = "清空成功";
				activity.handler.sendMessage(threadMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Placed in finally, so the list redraws even if parsing fails or the result is not
			// ok.
			activity.adapter.notifyDataSetChanged();
		}
	}
}
