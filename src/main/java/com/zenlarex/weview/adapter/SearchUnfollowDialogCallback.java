/*
 * Confirm dialog callback for a search result row. On the positive button it marks the user as not
 * followed, resets the follow button and asks the adapter to send the unfollow request.
 */
package com.zenlarex.weview.adapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlarex.weview.entity.User;

/**
 * Holds the row, user and position captured when the dialog was opened.
 */
class SearchUnfollowDialogCallback extends MaterialDialog.ButtonCallback{
    final SearchResultAdapter.FollowViewHolder holder;
    final User user;
    final int position;

    SearchUnfollowDialogCallback(SearchResultAdapter.FollowViewHolder holder, User user, int position) {
        this.holder = holder;
        this.user = user;
        this.position = position;
    }

    /**
     * Only the positive button is handled here, so the follow state changes only when the user
     * confirms.
     */
    @Override
    public void onPositive(MaterialDialog dialog) {
        holder.followButton.setSelected(false);
        user.setIs_followed(false);

        holder.adapter.unfollowUser(position);

        holder.followButton.setText("关注");
    }
}
