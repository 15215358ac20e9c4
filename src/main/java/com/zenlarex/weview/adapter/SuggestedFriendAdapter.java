/*
 * Lists suggested friends with follow buttons. Each item's getUserType() picks the row: 0 gives a
 * friend row, and any other value gives a footer. A friend row shows the avatar, the name, the
 * comma-joined names of shared friends and a follow button. A button tap follows at once, or
 * unfollows after a confirm dialog, and it flips the User and the button before sending the POST
 * or DELETE. A tap elsewhere opens PersonCenterActivity for a result, and refreshFollowButton
 * redraws one visible row's button from the model without a full rebind.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.activity.SuggestedFriendActivity;
import com.zenlarex.weview.entity.SuggestedFriend;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class SuggestedFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held weakly so the adapter does not keep the activity alive; every use calls get() at the
     * moment it needs the activity.
     */
    WeakReference<SuggestedFriendActivity> activityRef;
    /**
     * Millis of the last accepted tap, shared by all friend rows, so two taps within 500 ms count
     * as one even on different rows.
     */
    public long lastClickTime = 0;
    /**
     * The caller's list is used directly, so changes to it show after the adapter is notified.
     */
    private List<SuggestedFriend> friends;
    /**
     * Serializes a User into the intent extras for PersonCenterActivity.
     */
    private Gson gson;

    public SuggestedFriendAdapter(SuggestedFriendActivity activity, List<SuggestedFriend> friends) {
        activityRef = new WeakReference<>(activity);
        this.friends = friends;
        gson = new Gson();
    }

    @Override
    public int getItemViewType(int position) {
        // The model decides the layout: 0 means a friend row, and every other value gets the
        // footer layout.
        return friends.get(position).getUserType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View albumView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_suggest_friend_item, parent, false);
            viewHolder = new FriendViewHolder(albumView);
        } else {
            View footerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_main_item_footer, parent, false);
            viewHolder = new FooterViewHolder(footerView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only friend rows are bound; footer rows keep their inflated content.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            FriendViewHolder viewHolder = (FriendViewHolder) holder;
            SuggestedFriend suggestedFriend = friends.get(position);
            User user = suggestedFriend.getUser();
            // Resets the avatar to the default first, so a recycled holder shows no earlier user's
            // picture while the new one loads, or when the new user has none.
            viewHolder.avatar.setImageResource(R.drawable.icon_account);
            viewHolder.nameText.setText(user.getFull_name());
            if (!StringUtils.isBlank(user.getPortrait_image())) {
                ImageLoader.getInstance().displayImage(user.getPortrait_image(), viewHolder.avatar);
            }
            String sameFriends = "";
            List<User> sameFriendsList = suggestedFriend.getFriendsList();
            // The count for the label is read from the model separately from the names list, which
            // only supplies the displayed names.
            int sameFriendsCount = suggestedFriend.getSameFriendsCount();
            for (int i = 0; i < sameFriendsList.size(); i++) {
                User sameFriend = sameFriendsList.get(i);
                // Names are separated by commas, none after the last. With three names, the text
                // is "A,B,C".
                if (i < sameFriendsList.size() - 1) {
                    sameFriends = sameFriends + sameFriend.getFull_name() + ",";
                } else {
                    sameFriends = sameFriends + sameFriend.getFull_name();
                }
            }
            viewHolder.sameFriendsText.setText(sameFriends);
            // A count of 3 gives the longer label containing 3, while a count of 0 or 1 uses the
            // shorter fixed label.
            if (sameFriendsCount > 1) {
                viewHolder.sameFriendsLabel.setText("等" + sameFriendsCount + "人关注Ta");
            } else {
                viewHolder.sameFriendsLabel.setText("关注了Ta");
            }
            // The button's selected state and text both follow is_followed, matching the states
            // that onClick and refreshFollowButton set.
            if (user.is_followed()) {
                viewHolder.followButton.setSelected(true);
                viewHolder.followButton.setText("已关注");
            } else {
                viewHolder.followButton.setSelected(false);
                viewHolder.followButton.setText("关注");
            }
        }
    }

    /**
     * Updates only the follow button of one row from the model's is_followed, leaving the avatar
     * and texts alone.
     */
    public void refreshFollowButton(RecyclerView recyclerView, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
            // position passed in should belong to a visible row.
            FriendViewHolder viewHolder = (FriendViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            SuggestedFriend suggestedFriend = friends.get(position);
            User user = suggestedFriend.getUser();
            if (user.is_followed()) {
                viewHolder.followButton.setSelected(true);
                viewHolder.followButton.setText("已关注");
            } else {
                viewHolder.followButton.setSelected(false);
                viewHolder.followButton.setText("关注");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Footer items are entries in the same list, so they are counted here too.
        return friends.size();
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView avatar;
        public TextView followButton;
        public TextView nameText;
        public TextView sameFriendsText;
        public TextView sameFriendsLabel;

        public FriendViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.user_icon);
            followButton = (TextView) itemView.findViewById(R.id.follow_button);
            nameText = (TextView) itemView.findViewById(R.id.user_name);
            sameFriendsText = (TextView) itemView.findViewById(R.id.same_friends);
            sameFriendsLabel = (TextView) itemView.findViewById(R.id.same_friends_label);
            // The same handler serves both the button and the whole row, and onClick tells them
            // apart by view id.
            followButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime >= 500l) {
                lastClickTime = SystemClock.elapsedRealtime();
                // Position is read at tap time rather than captured at bind, so it follows inserts
                // and removals; NO_POSITION means the row has no valid adapter position and the
                // tap is dropped.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                final User user = friends.get(position).getUser();
                switch (view.getId()) {
                    case R.id.follow_button: {
                        // Nothing happens unless checkLoggedIn() returns true.
                        if (activityRef.get().checkLoggedIn()) {
                            if (user.is_followed()) {
                                new MaterialDialog.Builder(activityRef.get()).content("确认取消关注？").positiveText(R.string.agree)
                                        .negativeText(R.string.disagree).callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        // Unfollow runs only on the dialog's positive button; the
                                        // UI and model flip before the DELETE is sent.
                                        followButton.setSelected(false);
                                        followButton.setText("关注");
                                        user.setIs_followed(false);
                                        sendUnfollowRequest(user.getID());
                                    }
                                }).show();
                            } else {
                                // Following needs no confirmation; the UI and model flip before
                                // the POST is sent.
                                followButton.setSelected(true);
                                followButton.setText("已关注");
                                user.setIs_followed(true);
                                sendFollowRequest(user.getID());
                            }
                        }
                        break;
                    }
                    default: {
                        Intent intent = new Intent(activityRef.get(), PersonCenterActivity.class);
                        // The user is passed as a Gson JSON string, and the row position goes with
                        // it in the extras.
                        intent.putExtra("user", gson.toJson(user));
                        intent.putExtra("position", position);
                        activityRef.get().startActivityForResult(intent, 4);
                        break;
                    }
                }
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView endView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            endView = (TextView) itemView.findViewById(R.id.end_view);
        }
    }

    /**
     * Adds owner_id as a request parameter to a POST on /follows, with this adapter's follow
     * listeners handling the reply.
     */
    public void sendFollowRequest(int ownerId) {
        String url = AppConstants.stagingApiUrl + "/follows";
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, url,
                new SuggestedFriendFollowResponseListener(this),
                new SuggestedFriendFollowErrorListener(this), activityRef.get());
        request.addParam("owner_id", ownerId + "");
        RequestManager.getInstance(activityRef.get()).addToRequestQueue(request);
    }

    public void sendUnfollowRequest(int id) {
        // The user's ID is appended to the path for the DELETE, and no parameters are added.
        String url = AppConstants.stagingApiUrl + "/follows/" + id;
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.DELETE, url,
                new SuggestedFriendUnfollowResponseListener(this),
                new SuggestedFriendUnfollowErrorListener(this),
                activityRef.get());
        RequestManager.getInstance(activityRef.get()).addToRequestQueue(request);
    }

}
