/*
 * Ends MsgLikeActivity via finish() on every tap of the attached view, with no throttle or
 * confirmation.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class MsgLikeBackClickListener implements View.OnClickListener {
    final MsgLikeActivity activity;

    MsgLikeBackClickListener(MsgLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
