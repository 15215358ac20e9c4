/*
 * Lists users in a contacts fragment with a follow button on each row, and sends follow and
 * unfollow calls to the server. Each row binds portrait, name, identity and follow state. The
 * signed-in user's own row hides the button, and only the last row shows the end line instead of
 * the split line. Tapping the button flips the user's followed flag at once, queues a POST or
 * DELETE to /follows, and posts a type 4 PushInfo carrying the user on EventBus; unfollowing asks
 * for confirmation first. Tapping anywhere else opens the person center for a result, with request
 * code 4.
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
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.fragment.ContactsFragment;
import com.zenlarex.weview.jpush.PushInfo;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter {
    Gson gson;
    /**
     * elapsedRealtime of the last accepted profile open; taps within 500 ms of it are dropped.
     */
    public long lastClickTime = 0;
    /**
     * Weak reference, so the adapter does not keep the fragment alive. Requests, removal and
     * clicks all call get() on it.
     */
    WeakReference<ContactsFragment> fragment;
    /**
     * The caller's list itself: removeUser changes it in place.
     */
    List<User> users;

    public FollowAdapter(ContactsFragment fragment, List<User> users) {
        this.fragment = new WeakReference<ContactsFragment>(fragment);
        this.users = users;
        gson = new Gson();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FollowViewHolder) holder, position);
    }

    public FollowViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_follow_item, parent, false);
        FollowViewHolder viewHolder = new FollowViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Every field is reset on each bind because holders are recycled; for example, a blank
     * identity clears the text instead of leaving the previous user's.
     */
    public void bindHolder(final FollowViewHolder holder, final int position) {
        final User user = users.get(position);
        if (!StringUtils.isBlank(user.getPortrait_image())) {
            ImageLoader.getInstance().displayImage(user.getPortrait_image(), holder.icon); /* UIL */
        }
        else {
            holder.icon.setImageResource( R.drawable.icon_account );
        }
        holder.nameText.setText(user.getFull_name());
        if (!StringUtils.isBlank(user.getIdentity())) {
            holder.identityText.setText(user.getIdentity());
        }
        else {
            holder.identityText.setText("");
        }

        // Compares IDs with the signed-in user held by the application, which must be set before
        // any row binds.
        if (user.getID() == WeViewApplication.getInstance().user.getID()) {
            holder.followButton.setVisibility(View.INVISIBLE);
        }
        else {
            holder.followButton.setVisibility(View.VISIBLE);
            // Hovered and selected both follow the flag, and the label reads 已关注 when the user is
            // followed.
            holder.followButton.setHovered(user.is_followed());
            holder.followButton.setSelected(user.is_followed());
            holder.followButton.setText(user.is_followed() ? "已关注" : "关注 ");
        }

        // With 3 users, positions 0 and 1 get the split line and position 2 gets the end line.
        if (position < (users.size() - 1)) {
            holder.endLine.setVisibility(View.GONE);
            holder.splitLine.setVisibility(View.VISIBLE);
        }
        else {
            holder.splitLine.setVisibility(View.GONE);
            holder.endLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies bindHolder's updates, except the portrait, straight to the holder on screen without
     * notifyItemChanged. A holder must exist for that position, because
     * findViewHolderForAdapterPosition returns null otherwise.
     */
    public void refreshItem(RecyclerView view, final int position) {
        FollowViewHolder holder = (FollowViewHolder) view.findViewHolderForAdapterPosition(position);
        final User user = users.get(position);
        holder.nameText.setText(user.getFull_name());
        if (!StringUtils.isBlank(user.getIdentity())) {
            holder.identityText.setText(user.getIdentity());
        }
        else {
            holder.identityText.setText("");
        }

        if (user.getID() == WeViewApplication.getInstance().user.getID()) {
            holder.followButton.setVisibility(View.INVISIBLE);
        }
        else {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setHovered(user.is_followed());
            holder.followButton.setSelected(user.is_followed());
            holder.followButton.setText(user.is_followed() ? "已关注" : "关注 ");
        }

        if (position < (users.size() - 1)) {
            holder.endLine.setVisibility(View.GONE);
            holder.splitLine.setVisibility(View.VISIBLE);
        }
        else {
            holder.splitLine.setVisibility(View.GONE);
            holder.endLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void unfollow(final int position) {
        User user = users.get(position);
        // The target user's ID goes in the path of the DELETE.
        String url = AppConstants.stagingApiUrl + "/follows/" + user.getID();
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.DELETE, url,
                new ContactsUnfollowResponseListener(this), new ContactsUnfollowErrorListener(this), fragment.get().getActivity());
        // Replies go to the contacts unfollow listeners; this reads users, so it has to run before
        // removeUser shifts the list.
        RequestManager.getInstance(fragment.get().getActivity()).addToRequestQueue(request);
    }

    public void follow(final int position) {
        User user = users.get(position);
        // The followed user's ID is sent as the owner_id form parameter of the POST.
        String url = AppConstants.stagingApiUrl + "/follows";
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, url,
                new ContactsFollowResponseListener(this), new ContactsFollowErrorListener(this), fragment.get().getActivity());
        request.addParam("owner_id", "" + user.getID());
        RequestManager.getInstance(fragment.get().getActivity()).addToRequestQueue(request);
    }

    public void removeUser(final int position) {
        users.remove(position);
        notifyItemRemoved(position);
        // A new last row is rebound so it shows the end line.
        if (position > 0 && position == users.size()) notifyItemChanged(position - 1);
        // currentPage must be set on the fragment; it is told about every removal.
        fragment.get().currentPage.onItemRemoved();
    }

    /**
     * Name, portrait, button and the row itself all route to one onClick, which dispatches on the
     * tapped view's ID.
     */
    public class FollowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        TextView identityText;
        CircleImageView icon;
        TextView followButton;
        View splitLine;
        View endLine;

        public FollowViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.user_name);
            identityText = (TextView) itemView.findViewById(R.id.identity);
            icon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            followButton = (TextView) itemView.findViewById(R.id.follow_button);
            splitLine = itemView.findViewById(R.id.split_line);
            endLine = itemView.findViewById(R.id.end_line);
            nameText.setOnClickListener(this);
            icon.setOnClickListener(this);
            followButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            final int position = getAdapterPosition();
            // A row that is being removed or is not yet laid out reports NO_POSITION, so the tap
            // is ignored.
            if (position == RecyclerView.NO_POSITION) return;

            final User user = users.get(position);

            switch (v.getId()) {
                case R.id.follow_button:
                    // Unfollowing needs confirmation in a dialog, while following happens at once.
                    if (user.is_followed()) {
                        new MaterialDialog.Builder(fragment.get().getActivity())
                                .content("确认取消关注？")
                                .positiveText(R.string.agree)
                                .negativeText(R.string.disagree)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        // The button, the flag and the event all change before the
                                        // server replies.
                                        FollowViewHolder.this.followButton.setSelected(false);
                                        FollowViewHolder.this.followButton.setText("关注");
                                        // Reads the user again at the position captured when the
                                        // button was tapped.
                                        User user = users.get(position);
                                        user.setIs_followed(false);
                                        unfollow(position);
                                        // A type 4 event carrying the updated user as JSON is
                                        // posted on the default EventBus.
                                        PushInfo pushInfo = new PushInfo(4);
                                        pushInfo.setMessage(gson.toJson(user));
                                        EventBus.getDefault().post(pushInfo);
                                        // The row is removed after unfollowing only when the
                                        // current page's listType is 0. Other pages keep it with
                                        // the button reset.
                                        if (fragment.get().currentPage.listType == 0) {
                                            removeUser(position);
                                        }
                                    }
                                }).show();
                    } else {
                        // Following runs in this order: selection, flag, request, label, then the
                        // type 4 event.
                        followButton.setSelected(true);
                        user.setIs_followed(true);
                        follow(position);
                        followButton.setText("已关注");
                        PushInfo pushInfo = new PushInfo(4);
                        pushInfo.setMessage(gson.toJson(user));
                        EventBus.getDefault().post(pushInfo);
                    }
                    break;
                default:
                    // Drops a profile open within 500 ms of the last accepted one; for example,
                    // taps at 1000 and 1300 ms open the profile once.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
                    lastClickTime = SystemClock.elapsedRealtime();
                    Intent intent = new Intent(fragment.get().getActivity(), PersonCenterActivity.class);
                    intent.putExtra("user", gson.toJson(user));
                    // The row's position travels with the user, and the activity is started under
                    // request code 4 so its result returns to the fragment.
                    intent.putExtra("position", position);
                    fragment.get().startActivityForResult(intent, 4);
                    break;
            }
        }
    }
}
