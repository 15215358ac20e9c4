/*
 * Swipe-to-delete RecyclerView adapter for MsgComment items; each row shows the criticism author's
 * avatar and name, the title, expandable content and the creation date. Binding attaches new
 * listener objects that read and write the adapter's package fields: comments, contextRef and
 * lastClickTime, the last being one 500 ms tap debounce shared by all rows. The delete listener
 * removes the row locally first, then calls deleteComment, which queues a DELETE through
 * RequestManager whose reply goes to MsgCommentDeleteListener. The swipe library's mItemManger
 * tracks which rows are open.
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

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.custom_layout.ToggleTextView;
import com.zenlarex.weview.entity.MsgComment;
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

public class MsgCommentAdapter extends RecyclerSwipeAdapter {

    private String logTag = this.getClass().getName();

    private LayoutInflater inflater;

    /**
     * Held weakly, so the adapter does not keep the context from being collected; listeners and
     * deleteComment call get() each time they need it.
     */
    WeakReference<Context> contextRef;

    /**
     * The caller's list itself, not a copy; the delete listener removes entries from it directly.
     */
    List<MsgComment> comments;

    /**
     * Expand flags keyed by position, handed to MyExpandableTextView.setContent; the caller
     * supplies the array.
     */
    private SparseBooleanArray expandedStates;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindItem((MsgCommentViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    public MsgCommentAdapter(Context context, List<MsgComment> commentList, SparseBooleanArray expandState) {
        contextRef = new WeakReference<>(context);
        comments = commentList;
        inflater = LayoutInflater.from(context);
        expandedStates = expandState;
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, R.id.swipe.
        return R.id.swipe;
    }

    public MsgCommentViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MsgCommentViewHolder(inflater.inflate(R.layout.adapter_msg_criticism_item, parent, false));
    }

    public void bindItem(MsgCommentViewHolder holder, int position) {
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addSwipeListener(new SwipeAnimationListener(this));
        MsgComment comment = comments.get(position);
        // A blank portrait falls back to the stock account icon, which also replaces any image
        // left by a recycled row.
        if (StringUtils.isBlank(comment.getCriticism().getUser().getPortrait_image())) {
            holder.avatar.setImageResource(R.drawable.icon_account);
        } else {
            ImageLoader.getInstance().displayImage(comment.getCriticism().getUser().getPortrait_image(), holder.avatar);
        }
        holder.userNameView.setText(comment.getCriticism().getUser().getFull_name());
        holder.titleView.setText(comment.getTitle());
        // The position indexes expandedStates, so a row's expanded or collapsed state outlives
        // view recycling.
        holder.detailView.setContent(comment.getCriticism().getContent(), expandedStates, position);
        holder.dateView.setText(StringUtils.formatTimestamp(comment.getCreated_at()));

        holder.avatar.setOnClickListener(new CommentUserClickListener(this, comment));
        // The detail listener takes a position, the avatar listener the comment object; the delete
        // listener takes both, plus the holder for its swipe layout.
        holder.detailLayout.setOnClickListener(new CommentDetailClickListener(this, position));

        holder.deleteButton.setOnClickListener(new CommentDeleteClickListener(this, holder, position, comment));

        // Lets the swipe manager restore this position's open or closed state on the reused view.
        mItemManger.bindView(holder.itemView, position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return comments == null ? 0 : comments.size();
    }


    public class MsgCommentViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;

        CircleImageView avatar;

        TextView userNameView;

        TextView titleView;

        MyExpandableTextView detailView;

        TextView dateView;

        ToggleTextView expandToggle;

        LinearLayout deleteButton;

        RelativeLayout detailLayout;

        MsgCommentViewHolder(View view) {
            super(view);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
            avatar = (CircleImageView) view.findViewById(R.id.user_icon);
            userNameView = (TextView) view.findViewById(R.id.user_name);
            titleView = (TextView) view.findViewById(R.id.article_title);
            detailView = (MyExpandableTextView) view.findViewById(R.id.msg_detail);
            // Set once per holder, not per bind.
            detailView.setOnExpandStateChangeListener(new MsgCommentExpandStateListener(this, MsgCommentAdapter.this));
            dateView = (TextView) view.findViewById(R.id.create_date);
            expandToggle = (ToggleTextView) view.findViewById(R.id.my_expand_collapse);
            deleteButton = (LinearLayout) view.findViewById(R.id.item_delete);
            detailLayout = (RelativeLayout) view.findViewById(R.id.item_detail);
        }
    }


    /**
     * elapsedRealtime in milliseconds of the last accepted tap on any row; starting at 0 lets the
     * first tap through.
     */
    long lastClickTime = 0;

    private final String articleUrlPrefix = AppConstants.stagingApiUrl + "/messages/articles/";

    public void deleteComment(int msgId, View view) {
        // With no network only a Snackbar on the tapped view appears; the row the caller already
        // removed stays removed.
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            Snackbar.make(view, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        } else {
            // The message id is appended to the prefix, so id 42 ends the URL with
            // "/messages/articles/42".
            String url = articleUrlPrefix + msgId;
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.DELETE, url, new MsgCommentDeleteListener(this),
                    new MsgCommentDeleteErrorListener(this), contextRef.get());
            RequestManager.getInstance(contextRef.get()).addToRequestQueue(request);
        }
    }
}
