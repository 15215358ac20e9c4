/*
 * Handles a tap on a discovery user's follow button by flipping the user's follow flag, the
 * button's selected state and its label at once, then having the adapter send the matching
 * request; the reply listeners adjust the flag afterwards.
 */
package com.zenlarex.weview.adapter;

import android.view.View;

import com.zenlarex.weview.entity.DiscoveryUser;

class FollowClickListener implements View.OnClickListener {
    final UserAdapter adapter;
    final DiscoveryUser user;
    final UserAdapter.UserViewHolder holder;
    final int position;

    FollowClickListener(UserAdapter adapter, DiscoveryUser user, UserAdapter.UserViewHolder holder, int position) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A false login check ends the click with nothing changed.
        if (!adapter.activityRef.get().checkLoggedIn())
            return;

        if (user.isFollowed()) {
            user.setIsFollowed(false);
            holder.followButton.setSelected(false);
            holder.followButton.setText("关注");
            adapter.unfollowUser(position, v);
        } else {
            holder.followButton.setSelected(true);
            user.setIsFollowed(true);
            holder.followButton.setText("已关注");
            adapter.followUser(position, v);
        }
    }
}
