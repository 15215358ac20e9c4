/*
 * Routes a tap on a message hub row to its screen. Positions 0 to 5 open the new friends,
 * criticism, reply, invite criticism, like and system notification activities in turn. Each case
 * then clears that row's unread flag through the adapter. RedDotManager.save runs after the switch
 * on every tap that passes the debounce, even for a position outside 0 to 5.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.activity.MsgCriticismActivity;
import com.zenlarex.weview.activity.MsgInviteCriticismActivity;
import com.zenlarex.weview.activity.MsgLikeActivity;
import com.zenlarex.weview.activity.MsgNewFriendsActivity;
import com.zenlarex.weview.activity.MsgReplyActivity;
import com.zenlarex.weview.activity.MsgSystemNotificationActivity;
import com.zenlarex.weview.util.RedDotManager;

class MessageFragmentClickListener implements View.OnClickListener {
    final MessageFragmentAdapter.ViewHolder holder;
    final MessageFragmentAdapter adapter;

    MessageFragmentClickListener(MessageFragmentAdapter.ViewHolder holder, MessageFragmentAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Example: a tap at 5300 ms after one accepted at 5000 ms gives 300 < 500, so it returns
        // before saving.
        if(SystemClock.elapsedRealtime() - adapter.lastClickTime < 500){
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        Intent intent;
        // The holder's position at click time picks the screen; these cases must follow the row
        // order of MessageFragmentAdapter's titles and icons.
        switch (holder.getPosition()){
            case 0:
                intent = new Intent(adapter.context.get(), MsgNewFriendsActivity.class);
                adapter.context.get().startActivity(intent);
                adapter.clearUnread(0);
                break;
            case 1:
                intent = new Intent(adapter.context.get(), MsgCriticismActivity.class);
                adapter.context.get().startActivity(intent);
                adapter.clearUnread(1);
                break;
            case 2:
                intent = new Intent(adapter.context.get(), MsgReplyActivity.class);
                adapter.context.get().startActivity(intent);
                adapter.clearUnread(2);
                break;
            case 3:
                intent = new Intent(adapter.context.get(), MsgInviteCriticismActivity.class);
                adapter.context.get().startActivity(intent);
                adapter.clearUnread(3);
                break;
            case 4:
                intent = new Intent(adapter.context.get(), MsgLikeActivity.class);
                adapter.context.get().startActivity(intent);
                adapter.clearUnread(4);
                break;
            case 5:
                intent = new Intent(adapter.context.get(), MsgSystemNotificationActivity.class);
                adapter.context.get().startActivity(intent);
                adapter.clearUnread(5);
                break;
        }

        // Stores the dot state that clearUnread changed through hideDot.
        RedDotManager.getInstance().save();
    }
}
