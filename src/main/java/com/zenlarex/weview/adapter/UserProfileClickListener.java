/*
 * Opens the profile screen for a discovery user: on a tap it serializes the user's User object to
 * JSON with Gson and passes it to PersonCenterActivity as the user extra, started from the
 * adapter's activity.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.view.View;

import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.entity.DiscoveryUser;
import com.zenlarex.weview.entity.User;
import com.google.gson.Gson;

class UserProfileClickListener implements View.OnClickListener {
    final UserAdapter adapter;
    final DiscoveryUser user;

    UserProfileClickListener(UserAdapter adapter, DiscoveryUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Gson gson = new Gson();
        User owner = user.getUser();

        Intent intent = new Intent(adapter.activityRef.get(), PersonCenterActivity.class);
        intent.putExtra("user", gson.toJson(owner));
        adapter.activityRef.get().startActivity(intent);
    }

}
