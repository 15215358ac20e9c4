/*
 * RecyclerView adapter for the new-friends message list. Each row shows the user's name and avatar
 * and a formatted creation time. The whole row is clickable through NewFriendUserClickListener,
 * which records the tapped entry in selected and opens the user's profile. The listener reads the
 * package-private context, newFriends and lastClickTime fields directly.
 */
package com.zenlarex.weview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.NewFriend;
import com.zenlarex.weview.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewFriendAdapter extends RecyclerView.Adapter{

    WeakReference<Context> context;
    List<NewFriend> newFriends;
    /**
     * Package-private here, unlike the other adapters; NewFriendUserClickListener uses it for its
     * 500 ms debounce.
     */
    long lastClickTime = 0;
    /**
     * The entry of the last accepted row tap, written by NewFriendUserClickListener before it
     * starts the profile screen.
     */
    NewFriend selected;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindNewFriend((ViewHolder) holder, position);
    }

    public NewFriendAdapter(Context context, List<NewFriend> newFriends) {
        this.context = new WeakReference(context);
        this.newFriends = newFriends;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return newFriends == null ? 0 : newFriends.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        return new ViewHolder(inflater.inflate(R.layout.adapter_msg_new_friend_item, parent, false));
    }

    public void bindNewFriend(ViewHolder holder, int position){
        // An entry without a user throws here. The exception is only printed, and the row is left
        // blank.
        try {
            // Each field reads newFriends.get(position) again; a null user throws at the first
            // getUser call and jumps to the catch.
            holder.userName.setText(newFriends.get(position).getUser().getFull_name());
            if(StringUtils.isBlank(newFriends.get(position).getUser().getPortrait_image())){
                holder.userIcon.setImageResource(R.drawable.icon_account);
            }else {
                ImageLoader.getInstance().displayImage(newFriends.get(position).getUser().getPortrait_image(), holder.userIcon);
            }
            holder.createDate.setText(StringUtils.formatTimestamp(newFriends.get(position).getCreated_at()));
        }catch (Exception e){
            e.printStackTrace();
            // All three fields are reset so a recycled row does not show the previous entry's
            // data.
            holder.userName.setText("");
            holder.userIcon.setImageResource(R.drawable.icon_account);
            holder.createDate.setText("");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView userName;
        CircleImageView userIcon;
        TextView createDate;

        ViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userIcon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            createDate = (TextView) itemView.findViewById(R.id.create_date);
            // The listener is set on the whole row once per holder and finds its entry through the
            // holder's position at click time.
            itemView.setOnClickListener(new NewFriendUserClickListener(this, NewFriendAdapter.this));
        }
    }

}
