/*
 * Binds search result users into follow rows and turns taps into either a person center launch or
 * a follow or unfollow request. onBindViewHolder fills the portrait, name and identity. The
 * holder's onClick ignores rapid repeat taps, looks up the user by current position and branches
 * on the tapped view's ID. Following changes the button and the model at once and then calls
 * followUser. Unfollowing goes through a confirm dialog whose callback calls unfollowUser. Both
 * request methods build a HeaderStringRequest against the staging API and queue it on the
 * RequestManager.
 */
package com.zenlarex.weview.adapter;

import android.app.Activity;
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

/**
 * List of users with a follow button; tapping elsewhere in a row opens that user's page. The list
 * is shared with the caller, and the reply listeners read it by index.
 */
public class SearchResultAdapter extends RecyclerView.Adapter {

    /**
     * Shared by all rows; see the 500 ms check in onClick.
     */
    public long lastClickTime = 0;

    /**
     * The caller's list object itself. Binding, clicks and both request methods all index into it
     * by position.
     */
    List<User> users;
    /**
     * Serializes the tapped user for the person center intent.
     */
    private Gson gson;

    /**
     * A weak reference, so the adapter doesn't keep the activity alive. Every use calls get() to
     * reach the activity for dialogs, intents and the request queue.
     */
    WeakReference<Activity> activityRef;

    public SearchResultAdapter(Activity activity, List<User> users) {
        activityRef = new WeakReference<Activity>(activity);
        this.users = users;
        this.gson = new Gson();
    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached to it, because RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_follow_item, parent, false);

        FollowViewHolder vh = new FollowViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FollowViewHolder viewHolder = (FollowViewHolder)holder;
        User user = users.get(position);

        // A blank portrait falls back to the default icon. Both branches set the icon because rows
        // are recycled.
        if (!StringUtils.isBlank(user.getPortrait_image())) {
            ImageLoader.getInstance().displayImage(user.getPortrait_image(), viewHolder.userIcon);
        }else{
            viewHolder.userIcon.setImageResource(R.drawable.icon_account);
        }
        viewHolder.userName.setText(user.getFull_name());

        if (!StringUtils.isBlank(user.getIdentity())) {
            viewHolder.identityView.setText(user.getIdentity());
        }else {
            // Cleared explicitly so a recycled row drops the previous identity.
            viewHolder.identityView.setText("");
        }

        // The follow button is hidden on every bind.
        viewHolder.followButton.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (this.users == null || this.users.size() <= 0) {
            return 0;
        }
        return users.size();
    }


    /**
     * The row holder is also the click listener for every clickable view in the row, so one
     * onClick handles them all by view ID.
     */
    public class FollowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Reference to the outer adapter so the unfollow dialog callback can call unfollowUser.
         */
        final SearchResultAdapter adapter = SearchResultAdapter.this;
        TextView userName;
        TextView identityView;
        CircleImageView userIcon;
        TextView followButton;

        public FollowViewHolder(View itemView) {
            super(itemView);

            userName = (TextView) itemView.findViewById(R.id.user_name);
            identityView = (TextView) itemView.findViewById(R.id.identity);
            userIcon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            followButton = (TextView) itemView.findViewById(R.id.follow_button);

            userName.setOnClickListener(this);
            userIcon.setOnClickListener(this);
            followButton.setOnClickListener(this);
            // Name, icon and the row itself all go to the default branch and open the person
            // center.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks within 500 ms of the last accepted one on any row are ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return;
            }
            // The time is recorded before the position check, so even a tap on a row that is being
            // removed starts a new 500 ms window.
            lastClickTime = SystemClock.elapsedRealtime();

            // The position is read at click time, so inserts or removals since binding don't
            // select the wrong user. NO_POSITION means the row is being removed or hasn't been
            // laid out yet.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            User user = users.get(pos);

            switch(v.getId()) {

                case R.id.follow_button:
                    // Unfollowing asks for confirmation first; following does not.
                    if (user.is_followed()) {
                        // The dialog gets this holder, the user and the position. The model and
                        // the button change only when its positive button is pressed.
                        new MaterialDialog.Builder(activityRef.get()).content("确认取消关注？").positiveText(R.string.agree).negativeText(R.string.disagree)
                                .callback(new SearchUnfollowDialogCallback(this, user, pos)).show();
                    }else {
                        // The button and the model change before the request is sent, and they do
                        // not wait for the reply.
                        followButton.setSelected(true);
                        user.setIs_followed(true);

                        // followUser looks up the same user again by position to get its ID.
                        followUser(pos);

                        followButton.setText("已关注");
                    }
                    break;

                default:
                    Intent intent = new Intent(activityRef.get(), PersonCenterActivity.class);
                    // The user is passed as a JSON string with the row position, using request
                    // code 0.
                    intent.putExtra("user", gson.toJson(user));
                    intent.putExtra("position", pos);
                    // Started from the activity, so the result for request code 0 comes back to
                    // that activity's onActivityResult.
                    activityRef.get().startActivityForResult(intent, 0);


            }
        }
    }

    /**
     * Sends DELETE /follows/{user ID}. The position goes to the listener, which looks the user up
     * again by index when the reply arrives.
     */
    public void unfollowUser(int position) {
        User user = users.get(position);

        // For example, a user ID of 42 gives stagingApiUrl followed by /follows/42.
        String url = AppConstants.stagingApiUrl + "/follows/" + user.getID();
        // The success listener gets this adapter and the position, and the error listener gets
        // only the adapter.
        HeaderStringRequest req = new HeaderStringRequest(Request.Method.DELETE, url, new UnfollowSuccessListener(this, position), new SearchUnfollowErrorListener(this), activityRef.get());
        RequestManager.getInstance(activityRef.get()).addToRequestQueue(req);
    }

    /**
     * Sends POST /follows with the user's ID as a form parameter. As in unfollowUser, the success
     * listener gets the position rather than the user.
     */
    public void followUser(int position) {
        User user = users.get(position);

        String url = AppConstants.stagingApiUrl + "/follows";
        HeaderStringRequest req = new HeaderStringRequest(Request.Method.POST, url, new FollowSuccessListener(this, position), new SearchFollowErrorListener(this), activityRef.get());
        // The user ID is sent as the owner_id form field.
        req.addParam("owner_id", "" + user.getID());
        // The request goes on the app-wide queue from RequestManager, built with the activity as
        // its context. Volley delivers the reply to the listeners on the main thread.
        RequestManager.getInstance(activityRef.get()).addToRequestQueue(req);
    }
}
