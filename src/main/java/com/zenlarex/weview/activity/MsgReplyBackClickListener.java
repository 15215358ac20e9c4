/*
 * Ends MsgReplyActivity through finish() on each tap of the view it is attached to.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class MsgReplyBackClickListener implements View.OnClickListener {
    final MsgReplyActivity activity;

    MsgReplyBackClickListener(MsgReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
