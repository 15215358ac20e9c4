/*
 * Closes MsgListActivity with finish() whenever the view it is attached to is tapped.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class MsgListBackClickListener implements View.OnClickListener {
    final MsgListActivity activity;

    MsgListBackClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
