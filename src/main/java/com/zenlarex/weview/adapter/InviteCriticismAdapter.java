/*
 * Swipeable RecyclerView adapter for the invite-criticism message list. Each row shows the
 * inviter's name and avatar and the album title, and swiping reveals a delete button. The
 * ViewHolder sets avatar and detail listeners once, and these open the user or album screen.
 * bindInvite attaches a new delete listener on every bind. A delete first removes the row locally,
 * then deleteInvite sends the DELETE request and DeleteInviteResponseListener reports the result.
 * The listener classes read the package-private context and invites fields directly.
 */
package com.zenlarex.weview.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.InviteCriticism;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class InviteCriticismAdapter extends RecyclerSwipeAdapter {

    /**
     * Held weakly, so the adapter does not keep the context from being collected; get() returns
     * null once it is.
     */
    WeakReference<Context> context;
    /**
     * The caller's list is kept as passed, so removals by the delete listener also shrink the
     * caller's list.
     */
    List<InviteCriticism> invites;
    /**
     * One timestamp shared by all click listeners of this adapter, giving a 500 ms debounce across
     * every row and button.
     */
    public long lastClickTime = 0;
    private LayoutInflater inflater;
    /**
     * deleteInvite appends the invite id, so id 42 yields this base followed by "42".
     */
    private final String baseUrl = AppConstants.stagingApiUrl + "/messages/work_invite/";

    // Id of the SwipeLayout inside each item
    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Must match the SwipeLayout id looked up in ViewHolder, so the swipe item manager finds
        // each row's layout.
        return R.id.swipe;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindInvite((ViewHolder) holder, position);
    }

    public InviteCriticismAdapter(Context context, List<InviteCriticism> invites) {
        this.context = new WeakReference(context);
        this.invites = invites;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return invites == null ? 0 : invites.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        return new ViewHolder(inflater.inflate(R.layout.adapter_msg_invite_criticism_item, parent, false));
    }

    public void bindInvite(ViewHolder holder, int position){
        // A missing invite info, user or album throws here. The exception is only printed, and the
        // row is left blank, with its delete button set for this invite first.
        try {
            final InviteCriticism criticism = invites.get(position);
            // The listener captures this bind's position and invite. After a removal, each later
            // row must be bound again before its button points at the right index.
            holder.deleteButton.setOnClickListener(new InviteDeleteClickListener(this, holder, position, criticism));
            holder.userName.setText(criticism.getInviteInfo().getUser().getFull_name());
            if(StringUtils.isBlank(criticism.getInviteInfo().getUser().getPortrait_image())){
                holder.userIcon.setImageResource(R.drawable.icon_account);
            }else {
                ImageLoader.getInstance().displayImage(criticism.getInviteInfo().getUser().getPortrait_image(), holder.userIcon);
            }
            holder.workTitle.setText(criticism.getInviteInfo().getAlbum().getTitle());
        }catch (Exception e){
            e.printStackTrace();
            holder.userName.setText("");
            holder.userIcon.setImageResource(R.drawable.icon_account);
            holder.workTitle.setText("");
        }
    }

    public void deleteInvite(int id, View view){
        // With no network the request is skipped, even though the caller has already removed the
        // row locally.
        if(!NetworkUtils.isNetworkAvailable(context.get())){
            Snackbar.make(view, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        }else {
            String url = baseUrl + id;
            // The response listener also gets the tapped view to anchor its Snackbar; the error
            // listener gets only the adapter.
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.DELETE, url,
                    new DeleteInviteResponseListener(this, view), new DeleteInviteErrorListener(this), context.get());
            RequestManager.getInstance(context.get()).addToRequestQueue(request);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout inviteDetail;
        TextView userName;
        CircleImageView userIcon;
        TextView workTitle;
        LinearLayout deleteButton;
        SwipeLayout swipeLayout;
        ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userIcon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            workTitle = (TextView) itemView.findViewById(R.id.work_title);
            inviteDetail = (LinearLayout) itemView.findViewById(R.id.invite_detail);
            deleteButton = (LinearLayout) itemView.findViewById(R.id.item_delete);

            // These are set once per holder, not per bind, so they find their row through the
            // holder's position when clicked.
            userIcon.setOnClickListener(new InviteUserClickListener(this, InviteCriticismAdapter.this));
            inviteDetail.setOnClickListener(new InviteAlbumClickListener(this, InviteCriticismAdapter.this));
        }
    }

}
