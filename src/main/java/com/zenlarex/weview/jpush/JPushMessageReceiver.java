package com.zenlarex.weview.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.RedDotManager;

import org.json.JSONObject;

import java.util.HashMap;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

/**
 * JPush custom message: its extra {"type": n} names the red dot (0 new followers, 1 criticisms,
 * 2 replies, 3 likes, 4 system notices, 5 invitations) whose unread count goes up by one; the
 * drawer badge hears PushInfo(0).
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String type = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)).getString("type");
            HashMap<String, String> redDots = RedDotManager.getInstance().getRedDots();
            if (redDots.containsKey(type)) {
                redDots.put(type, String.valueOf(Integer.parseInt(redDots.get(type)) + 1));
                RedDotManager.getInstance().save();
                EventBus.getDefault().post(new PushInfo(0));
            }
        } catch (Exception e) {
            LogUtil.error(context, "push message without a type: " + e);
        }
    }
}
