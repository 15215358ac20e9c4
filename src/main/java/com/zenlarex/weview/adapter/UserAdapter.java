/*
 * Binds the discovery list of suggested users: each card shows a user's name, avatar, rank,
 * follower and work counts, a horizontal strip of their works, and a follow button. Taps on the
 * info area open the profile through UserProfileClickListener; taps on the follow button go to
 * FollowClickListener, which calls followUser or unfollowUser here. Their reply listeners read and
 * change the shared users list by the position captured at bind time, so a reply applies to
 * whatever user sits at that position when it arrives.
 */
package com.zenlarex.weview.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.AnimatedBaseActivity;
import com.zenlarex.weview.entity.DiscoveryUser;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Weak so the adapter does not keep the activity alive; every use calls get() and expects the
     * activity to still exist.
     */
    WeakReference<AnimatedBaseActivity> activityRef;
    /**
     * Shared with the follow listeners, which index it by adapter position.
     */
    List<DiscoveryUser> users;
    /**
     * Holds only the works adapter made by the most recent bind; each bind replaces it.
     */
    private AlbumAdapter worksAdapter;

    public UserAdapter(AnimatedBaseActivity activity, List<DiscoveryUser> users) {
        this.activityRef = new WeakReference<>(activity);
        this.users = users;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View cardView;
        // Type 0 is a user card; getItemViewType passes the user's type through, so every other
        // value gets the footer layout.
        if (viewType == 0) {
            cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_suggested_users_list_item, parent, false);
            holder = new UserViewHolder(cardView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item_footer, parent, false);
            holder = new UserFooterViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (getItemViewType(position) == 0) {
            UserViewHolder holder = (UserViewHolder) holder1;

            DiscoveryUser user = users.get(position);
            holder.nameView.setText(user.getUser().getFull_name());

            String friendsNameList = "";
            for (User friend : user.getFriendsList()) {
                friendsNameList = friendsNameList + friend.getFull_name() + ", ";
            }

            holder.rankValue.setText("" + StringUtils.formatCount(user.getRankValue()));
            holder.fansCount.setText("" + StringUtils.formatCount(user.getFollowersCount()));
            holder.workCount.setText("" + StringUtils.formatCount(user.getWorksCount()));

            holder.infoLayout.setOnClickListener(new UserProfileClickListener(this, user));

            // A blank portrait path shows the default account icon instead of loading an image.
            if (StringUtils.isBlank(user.getUser().getPortrait_image())) {
                holder.avatar.setImageResource(R.drawable.icon_account);
            } else {
                ImageLoader.getInstance().displayImage(user.getUser().getPortrait_image(), holder.avatar);
            }

            // A fresh horizontal layout manager and works adapter are made on every bind, so a
            // recycled holder never keeps the previous user's works.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activityRef.get());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.worksList.setLayoutManager(layoutManager);
            // Turns off nested scrolling so the inner horizontal list does not take part in the
            // outer list's scrolling.
            holder.worksList.setNestedScrollingEnabled(false);
            worksAdapter = new AlbumAdapter(activityRef.get(), user.getWorksList());
            holder.worksList.setAdapter(worksAdapter);

            // Selected state and label are set from the flag on each bind, since a recycled holder
            // may still show another user's button state.
            holder.followButton.setSelected(user.isFollowed());
            if (user.isFollowed()) {
                holder.followButton.setText("已关注");
            } else {
                holder.followButton.setText("关注");
            }
            // A new listener per bind replaces the one from the holder's previous user and
            // captures this position.
            holder.followButton.setOnClickListener(new FollowClickListener(this, user, holder, position));
        }
    }

    /**
     * Sends a POST to /follows with the user's ID as owner_id; FollowResponseListener gets the
     * view and position so it can reset the button on a refused reply.
     */
    public void followUser(int position, View view) {
        User owner = users.get(position).getUser();

        String url = AppConstants.API_URL + "/follows";

        HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST,
                url,
                new FollowResponseListener(this, view, position),
                new FollowErrorListener(this), activityRef.get());

        request.addParam("owner_id", "" + owner.getID());
        LogUtil.error("!@#!@#", "user.getID()  = " + owner.getID());
        RequestManager.getInstance(activityRef.get()).addToRequestQueue(request);
    }

    /**
     * Sends a DELETE to /follows/{user ID}; no parameters are added.
     */
    public void unfollowUser(int position, View view) {
        User owner = users.get(position).getUser();
        String url = AppConstants.API_URL + "/follows/" + owner.getID();
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.DELETE,
                url,
                new UnfollowResponseListener(this, view, position),
                new UnfollowErrorListener(this), activityRef.get());

        RequestManager.getInstance(activityRef.get()).addToRequestQueue(request);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        return users.get(position).getUserType();
    }

    /**
     * Holds the views of one user card, looked up once per inflated layout.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        RecyclerView worksList;
        CircleImageView avatar;
        TextView nameView;
        RelativeLayout infoLayout;
        TextView followButton;
        LinearLayout statisticsBox;
        TextView rankValue;
        TextView fansCount;
        TextView workCount;

        UserViewHolder(View v) {
            super(v);
            avatar = (CircleImageView) v.findViewById(R.id.user_icon);
            worksList = (RecyclerView) v.findViewById(R.id.list);
            nameView = (TextView) v.findViewById(R.id.user_name);
            infoLayout = (RelativeLayout) v.findViewById(R.id.user_info);
            followButton = (TextView) v.findViewById(R.id.follow_button);
            statisticsBox = (LinearLayout) v.findViewById(R.id.statistics_box);
            rankValue = (TextView) v.findViewById(R.id.rank_value);
            fansCount = (TextView) v.findViewById(R.id.fans_count);
            workCount = (TextView) v.findViewById(R.id.work_count);
        }

    }

    public class UserFooterViewHolder extends RecyclerView.ViewHolder {
        public TextView endView;

        public UserFooterViewHolder(View v) {
            super(v);
            endView = (TextView) v.findViewById(R.id.end_view);
        }
    }
}
