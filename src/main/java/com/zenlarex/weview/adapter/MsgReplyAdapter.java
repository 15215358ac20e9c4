/*
 * Binds a list of MsgReply items to swipeable RecyclerView rows and sends the server DELETE for a
 * removed reply. Each bind gives the row fresh listener objects from this package. Those listeners
 * read the adapter's package-visible fields: replies, contextRef, expandStates and the shared
 * lastClickTime. A delete tap removes the row locally first and then calls deleteComment, whose
 * Volley callbacks go to MsgReplyResponseListener and MsgReplyErrorListener. The caller's list and
 * state array are held by reference, so removals made here change the caller's objects too.
 */
package com.zenlarex.weview.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.zenlarex.weview.R;
import com.zenlarex.weview.custom_layout.ToggleTextView;
import com.zenlarex.weview.entity.MsgReply;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.zenlarex.weview.widget.MyExpandableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class MsgReplyAdapter extends RecyclerSwipeAdapter {

    private String tag = this.getClass().getName();
    /**
     * deleteComment appends the numeric id to this base, so id 42 gives stagingApiUrl followed by
     * /messages/comments/42.
     */
    private final String messagesUrl = AppConstants.stagingApiUrl + "/messages/comments/";
    /**
     * SystemClock.elapsedRealtime milliseconds of the last accepted click. All four click
     * listeners of this adapter check and set it, so one accepted tap anywhere blocks every row's
     * buttons for 500 ms.
     */
    long lastClickTime = 0;
    /**
     * Listeners and deleteComment reach the host only through this weak reference, to start
     * activities, check the network and queue requests.
     */
    WeakReference<Context> contextRef;
    List<MsgReply> replies;
    private LayoutInflater inflater;
    SparseBooleanArray expandStates;//记忆replies每个item的展开/折叠状态。下标同replies


    /**
     * The state array is used as given and indexed like replies; MsgReplyDeleteClickListener
     * shifts its entries whenever a reply is removed.
     */
    public MsgReplyAdapter(Context c, List<MsgReply> replies, SparseBooleanArray expandState) {
        this.contextRef = new WeakReference<>(c);
        this.replies = replies;
        this.inflater = LayoutInflater.from(c);
        this.expandStates = expandState;
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position returns the same id, the SwipeLayout that the view holder also looks up
        // inside adapter_msg_reply_item.
        return R.id.swipe;
    }


    public MsgReplyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MsgReplyViewHolder(inflater.inflate(R.layout.adapter_msg_reply_item, parent, false));
    }


    /**
     * Listeners that take position keep the index from this bind. That index stays valid because a
     * deletion calls notifyItemRangeChanged, which rebinds every later row with its new position.
     */
    public void bindItemViewHolder(final MsgReplyViewHolder holder, final int position) {

        //set show mode.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        // Handling different events when swiping
        holder.swipeLayout.addSwipeListener(new MsgReplySwipeListener(this));

        // 更新用户信息
        MsgReply reply = replies.get(position);
        // Both branches set the icon, so a recycled row never keeps the previous user's portrait;
        // a blank URL falls back to the bundled account icon.
        if (StringUtils.isBlank(replies.get(position).getComment().getUser().getPortrait_image())) {
            holder.userIcon.setImageResource(R.drawable.icon_account);
        } else {
            ImageLoader.getInstance().displayImage(replies.get(position).getComment().getUser().getPortrait_image(), holder.userIcon);
        }

        holder.userName.setText(replies.get(position).getComment().getUser().getFull_name());

        // 更新讨论详情，判断是否需要展开，缓存展开状态
        holder.msgDetail.setContent(replies.get(position).getComment().getContent(), expandStates, position);

        // 更新时间
        holder.createDate.setText(StringUtils.formatTimestamp(replies.get(position).getCreated_at()));

        // 更新回复按钮
        holder.replyButton.setOnClickListener(new MsgReplyCriticismClickListener(this, position));

        // 点击头像进入用户个人页面
        holder.userIcon.setOnClickListener(new MsgReplyUserClickListener(this, reply));

        // 删除该条消息
        holder.deleteButton.setOnClickListener(new MsgReplyDeleteClickListener(this, holder, position, reply));

        // 进入该条消息详情
        holder.detailLayout.setOnClickListener(new MsgReplyDetailClickListener(this, position));

        // Hands the row and its position to the inherited swipe item manager; the delete listener
        // later uses the same mItemManger to drop this layout and close all items.
        mItemManger.bindView(holder.itemView, position);
    }


    @Override
    public int getItemCount() {
        // A null replies list yields zero rows instead of throwing.
        return replies == null ? 0 : replies.size();
    }


    /**
     * This is called after the row has already left the list. The view only anchors the offline
     * Snackbar; with no network nothing is sent and no retry is made.
     */
    public void deleteComment(int msgID, View view) {

        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            Snackbar.make(view, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        } else {
            String url = messagesUrl + msgID;

            // On success Volley passes the body to MsgReplyResponseListener, and on failure it
            // calls MsgReplyErrorListener; both keep this adapter to reach the context.
            HeaderStringRequest loginRequest = new HeaderStringRequest(Request.Method.DELETE, url, new MsgReplyResponseListener(this), new MsgReplyErrorListener(this), contextRef.get());

            RequestManager.getInstance(contextRef.get()).addToRequestQueue(loginRequest);
        }
    }


    @Override
    public MsgReplyAdapter.MsgReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The superclass is raw, so RecyclerView passes a plain ViewHolder here. The cast holds
     * because onCreateViewHolder only ever creates MsgReplyViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((MsgReplyViewHolder) holder, position);
    }


    /**
     * Looks up the row's child views once per inflated row. The expand listener is attached here
     * rather than in bind, and it finds its row through getAdapterPosition each time it fires.
     */
    public class MsgReplyViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        CircleImageView userIcon;
        TextView userName;
        MyExpandableTextView msgDetail;
        TextView createDate;
        ToggleTextView expandCollapse;
        TextView replyButton;
        LinearLayout deleteButton;
        RelativeLayout detailLayout;

        MsgReplyViewHolder(View itemView) {
            super(itemView);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            userIcon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            msgDetail = (MyExpandableTextView) itemView.findViewById(R.id.msg_detail);
            msgDetail.setOnExpandStateChangeListener(new MsgReplyExpandStateListener(this, MsgReplyAdapter.this));
            createDate = (TextView) itemView.findViewById(R.id.create_date);
            expandCollapse = (ToggleTextView) itemView.findViewById(R.id.my_expand_collapse);
            replyButton = (TextView) itemView.findViewById(R.id.reply_btn);
            deleteButton = (LinearLayout) itemView.findViewById(R.id.item_delete);
            detailLayout = (RelativeLayout) itemView.findViewById(R.id.item_detail);

        }

    }
}
