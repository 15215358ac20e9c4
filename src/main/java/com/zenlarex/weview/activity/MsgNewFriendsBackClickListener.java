/*
 * Finishes MsgNewFriendsActivity on any tap of the attached view, without throttling or
 * confirmation.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class MsgNewFriendsBackClickListener implements View.OnClickListener {
    final MsgNewFriendsActivity activity;

    MsgNewFriendsBackClickListener(MsgNewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
