/*
 * Drives a RecyclerView that shows one criticism, then a reply-count header, then its comments,
 * and handles the taps on them. Rows map to data by position: position 0 binds the Criticism,
 * position 1 the header, and each position n of 2 or more binds comments.get(n - 2). The comment
 * list, expandStates (keyed by the same n - 2 index) and the adapter positions must therefore stay
 * in step. Likes and comment deletes change the shared Criticism and comment list at once and
 * queue a Volley request through RequestManager, and takeBackLike reverses a local like. The
 * hosting activity is held weakly and is used for login checks, navigation and dialogs, and is
 * told when a comment is removed.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.activity.AnimatedBaseActivity;
import com.zenlarex.weview.activity.CreateCommentActivity;
import com.zenlarex.weview.activity.CriticismDetailActivity;
import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.entity.Comment;
import com.zenlarex.weview.entity.Criticism;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.zenlarex.weview.widget.MyExpandableTextView;
import com.zenlarex.weview.widget.superslim.GridSLM;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class CriticismAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Comments in display order; index i is shown at adapter position i + 2. The list is the
     * caller's own reference and removeComment shrinks it in place.
     */
    private List<Comment> comments;

    /**
     * The criticism shown in row 0; its like flag, like count and comments count are changed in
     * place by the click handlers and removeComment.
     */
    Criticism criticism;
    /**
     * Expanded or collapsed state per comment, keyed by comment index (position - 2) and handed to
     * MyExpandableTextView when binding; removeComment shifts entries so they follow their
     * comments.
     */
    private SparseBooleanArray expandStates;
    /**
     * Weak so the adapter does not by itself keep the activity alive; every use calls get()
     * directly.
     */
    WeakReference<AnimatedBaseActivity> activityRef;
    public Gson gson = new Gson();
    /**
     * Shared by every avatar load: images wait 1000 ms before loading, are cached in memory and on
     * disk, and are decoded at a power-of-two sample size. The Handler is bound to the Looper of
     * the thread that builds the adapter.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
        .delayBeforeLoading(1000)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(false)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
        .handler(new Handler())
        .build();

    /**
     * Stores the references as given, so the caller's comment list and expandStates see every
     * removal made here.
     */
    public CriticismAdapter(AnimatedBaseActivity activity, Criticism criticism, List<Comment> comments, SparseBooleanArray expandStates) {
        this.activityRef = new WeakReference<>(activity);
        this.criticism = criticism;
        this.comments = comments;
        this.expandStates = expandStates;
    }

    /**
     * View types 0, 1 and 2 come from getItemViewType for the criticism, a comment and the reply
     * header; any other type, including the -1 given to comments whose comment_type is -1, gets
     * the footer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_criticism_title, parent, false);
                vh = new CriticismViewHolder(v);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_criticism_comment, parent, false);
                vh = new CommentViewHolder(v);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_criticism_comment_head, parent, false);
                vh = new CommentHeadViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item_footer, parent, false);
                vh = new FooterViewHolder(v);
        }
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (holder != null) {
            // Every row gets GridSLM params: row 0 is marked with first position 0 and every later
            // row with first position 1, so the header and all comments share the section that
            // starts at the header row.
            GridSLM.LayoutParams layoutParams = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
            // For section items
            layoutParams.setFirstPosition(getSectionType(position));
            // Apply the layout parameters
            holder.itemView.setLayoutParams(layoutParams);

            switch (viewType) {
                case 0:
                    // To set real data
                    bindCriticism((CriticismViewHolder) holder, criticism);
                    break;
                case 1:
                    // Index into expandStates; for position 5 this is 3, the same index getComment
                    // uses.
                    int realPosition = position - 2;
                    Comment comment = getComment(position);
                    CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                    User user = comment.getUser();
                    // A blank portrait falls back to the bundled account icon; the else branch
                    // also replaces any image left from a recycled row.
                    if (!StringUtils.isBlank(user.getPortrait_image())) {
                        ImageLoader.getInstance().displayImage(user.getPortrait_image(), commentViewHolder.avatarView, imageOptions);
                    } else {
                        commentViewHolder.avatarView.setImageResource(R.drawable.icon_account);
                    }
                    commentViewHolder.nameView.setText(user.getFull_name());
                    // Both views are hidden first because holders are recycled; they are shown
                    // again only for a comment whose target user has an ID above 0.
                    commentViewHolder.identityView.setVisibility(View.GONE);
                    commentViewHolder.noticeView.setVisibility(View.GONE);
                    commentViewHolder.contentView.setText(comment.getContent(), expandStates, realPosition);
                    commentViewHolder.timeView.setText(StringUtils.formatTimestamp(comment.getCreated_at()));

                    if (comment.getTargetUse() != null && comment.getTargetUse().getID() > 0) {
                        commentViewHolder.identityView.setText(comment.getTargetUse().getFull_name());
                        commentViewHolder.identityView.setVisibility(View.VISIBLE);
                        commentViewHolder.noticeView.setVisibility(View.VISIBLE);
                    }

                    // The delete button appears only on comments written by the signed-in user,
                    // compared by user ID.
                    if (WeViewApplication.getInstance().user.getID() == comment.getUser().getID()) {
                        commentViewHolder.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        commentViewHolder.deleteButton.setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    CommentHeadViewHolder commentHeadViewHolder = (CommentHeadViewHolder) holder;
                    // The number comes from the criticism's comments count, not from
                    // comments.size().
                    commentHeadViewHolder.typeNameView.setText("回复(" + StringUtils.formatCount(criticism.getComments_count()) + ")");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps an adapter position to the comment list: position 2 is comments.get(0). Positions 0 and
     * 1 give negative indices and throw, so callers must pass positions of 2 or more.
     */
    public Comment getComment(int position) {
        return comments.get(position - 2);
    }

    /**
     * Binds row 0 from the criticism; the like button shows the formatted like count and is
     * selected only when getLike() is 1.
     */
    public void bindCriticism(CriticismViewHolder holder, Criticism criticism) {
        User user = criticism.getUser();
        if (!StringUtils.isBlank(user.getPortrait_image())) {
            ImageLoader.getInstance().displayImage(user.getPortrait_image(), holder.avatarView, imageOptions);
        } else {
            holder.avatarView.setImageResource(R.drawable.icon_account);
        }
        holder.nameView.setText(user.getFull_name());
        holder.zanButton.setText(StringUtils.formatCount(criticism.getLike_count()));
        holder.zanButton.setSelected(criticism.getLike() == 1);
        holder.contentView.setText(criticism.getContent());
        holder.timeView.setText(StringUtils.formatTimestamp(criticism.getCreated_at()));

        if (WeViewApplication.getInstance().user.getID() == criticism.getUser().getID()) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

    }

    /**
     * Counts the criticism row plus, when there is at least one comment, the header and each
     * comment: 3 comments give 3 + 1 + 1 = 5 rows (positions 0 to 4), and an empty list gives 1,
     * so the header disappears with the last comment.
     */
    @Override
    public int getItemCount() {
        int count = comments.size();
        if(count > 0) {
            count += 1;
        }
        return count + 1;
    }

    /**
     * Returns 0 for position 0 and 1 for all later positions; used both as the GridSLM first
     * position and by notifyHeaderChanged.
     */
    public int getSectionType(int position) {
        if (position > 0) {
            return 1;
        }
        return 0;
    }

    // Position 0 is the criticism, position 1 the comment header, the rest are comments.
    @Override
    public int getItemViewType(int position) {
        // Starts at -1 so a comment with comment_type -1 falls to the footer case in
        // onCreateViewHolder and is left unbound by onBindViewHolder.
        int type = -1;
        if (position <= 0) {
            type = 0;
        } else if (position <= 1) {
            type = 2;
        } else if (getComment(position).getComment_type() != -1) {
            type = 1;
        }
        return type;
    }


    /**
     * Row 0 holder: the avatar and name open the author's profile, the like button likes the
     * criticism, and the delete button asks before closing the screen with a result.
     */
    public class CriticismViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView avatarView;
        TextView nameView, contentView, timeView, zanButton, deleteButton;

        public CriticismViewHolder(View v) {
            super(v);
            avatarView = (CircleImageView) v.findViewById(R.id.user_icon);
            avatarView.setOnClickListener(this);
            nameView = (TextView) v.findViewById(R.id.user_name);
            nameView.setOnClickListener(this);
            contentView = (TextView) v.findViewById(R.id.criticism_content);
            timeView = (TextView) v.findViewById(R.id.update_time);
            zanButton = (TextView) v.findViewById(R.id.zan_button);
            zanButton.setOnClickListener(this);
            deleteButton = (TextView) v.findViewById(R.id.delete_button);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // lastClickTime is an adapter field, so a second tap within 500 ms of any earlier tap
            // on any row of this adapter is dropped.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            // Read before any change so the branch below sees the state at tap time.
            boolean isLike = criticism.getLike() == 1;
            Intent intent;
            switch (v.getId()) {
                case R.id.user_icon:
                case R.id.user_name:
                    // The user is passed as a JSON string made by the adapter's Gson.
                    intent = new Intent(activityRef.get(), PersonCenterActivity.class);
                    intent.putExtra("user", gson.toJson(criticism.getUser()));
                    activityRef.get().startActivity(intent);
                    break;
                case R.id.zan_button:
                    if (activityRef.get().checkLoggedIn()) {
                        // The flag, count and button text change before the request returns, and
                        // takeBackLike undoes both values. This branch runs only when isLike is
                        // false, so likeArticle always gets up = 1; tapping an already liked
                        // criticism sends nothing.
                        if (!isLike) {
                            criticism.setLike(1);
                            criticism.setLike_count(criticism.getLike_count() + 1);
                            zanButton.setText(StringUtils.formatCount(criticism.getLike_count()));
                            likeArticle(isLike ? 0 : 1);
                        }
                        zanButton.setSelected(true);
                    }
                    break;
                case R.id.delete_button:
                    if (activityRef.get().checkLoggedIn()) {
                        new MaterialDialog.Builder(activityRef.get())
                            .content("您即将删除此点评以及点评下的所有回复，删除后无法找回，确定要删除么？")
                            .positiveText(R.string.agree)
                            .negativeText(R.string.disagree)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // No request is sent here: the activity's own intent is
                                    // returned with result code 21 and the activity finishes,
                                    // leaving the rest to whatever started it.
                                    Intent intent = activityRef.get().getIntent();
                                    activityRef.get().setResult(21, intent);
                                    activityRef.get().finish();
                                }
                            })
                            .show();
                    }
                    break;
            }
        }
    }

    /**
     * Holder for row 1, whose text is set in onBindViewHolder.
     */
    public class CommentHeadViewHolder extends RecyclerView.ViewHolder {
        TextView typeNameView;

        public CommentHeadViewHolder(View v) {
            super(v);
            typeNameView = (TextView) v.findViewById(R.id.type_name);
        }
    }

    /**
     * Comment row holder; taps on the root view and the content text fall to the default branch of
     * onClick, which opens CreateCommentActivity to reply.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView, timeView, noticeView, identityView, deleteButton;
        MyExpandableTextView contentView;
        CircleImageView avatarView;

        public CommentViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            nameView = (TextView) v.findViewById(R.id.user_name);
            nameView.setOnClickListener(this);
            identityView = (TextView) v.findViewById(R.id.identity);
            identityView.setOnClickListener(this);
            timeView = (TextView) v.findViewById(R.id.update_time);
            deleteButton = (TextView) v.findViewById(R.id.delete_button);
            contentView = (MyExpandableTextView) v.findViewById(R.id.comment_content);
            // When a comment is expanded or collapsed, the row is rebound through
            // notifyItemChanged so it is laid out again.
            contentView.setOnExpandStateChangeListener(new MyExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    notifyItemChanged(getAdapterPosition());
                }
            });
            deleteButton.setOnClickListener(this);
            contentView.setOnClickListener(this);
            avatarView = (CircleImageView) v.findViewById(R.id.user_icon);
            avatarView.setOnClickListener(this);
            noticeView = (TextView) v.findViewById(R.id.comment_notice);
        }

        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            // Read on each tap because the row may have moved; NO_POSITION means the holder is not
            // currently tied to an item, and the tap is ignored.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Comment comment = getComment(position);
            Intent intent;
            switch (v.getId()) {
                case R.id.user_icon:
                case R.id.user_name:
                    intent = new Intent(activityRef.get(), PersonCenterActivity.class);
                    intent.putExtra("user", gson.toJson(comment.getUser()));
                    activityRef.get().startActivity(intent);
                    break;
                case R.id.identity:
                    intent = new Intent(activityRef.get(), PersonCenterActivity.class);
                    // The identity view shows the comment's target user, so tapping it opens that
                    // user's profile instead of the author's.
                    intent.putExtra("user", gson.toJson(comment.getTargetUse()));
                    activityRef.get().startActivity(intent);
                    break;
                case R.id.delete_button:
                    if (activityRef.get().checkLoggedIn()) {
                        new MaterialDialog.Builder(activityRef.get())
                            .content("您即将删除此回复，删除后无法找回，确定要删除么？")
                            .positiveText(R.string.agree)
                            .negativeText(R.string.disagree)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // position was captured when the delete button was tapped and
                                    // is used unchanged when the dialog is confirmed.
                                    deleteComment(position);
                                }
                            }).show();
                    }
                    break;
                default:
                    // Reply: sends the criticism and the comment author as JSON, and the result
                    // comes back to the activity under COMMENT_REQUEST_CODE.
                    intent = new Intent(activityRef.get(), CreateCommentActivity.class);
                    intent.putExtra("criticism", gson.toJson(criticism));
                    intent.putExtra("user", gson.toJson(comment.getUser()));
                    activityRef.get().startActivityForResult(intent, AppConstants.COMMENT_REQUEST_CODE);
                    break;
            }
        }
    }

    /**
     * Holder for rows whose view type is not 0, 1 or 2; onBindViewHolder sets nothing on it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView endView;

        public FooterViewHolder(View v) {
            super(v);
            endView = (TextView) v.findViewById(R.id.end_view);
        }
    }

    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds, shared by all holders; 0
     * lets the first tap through.
     */
    public long lastClickTime = 0;
    /**
     * Posts article_id and up as request params to work_likes/like_article through the app request
     * queue; the response listener gets this adapter and up, the error listener only the adapter.
     */
    public void likeArticle(final int up) {
        String url = AppConstants.API_URL + "/work_likes/like_article";
        HeaderStringRequest stringRequest =
            new HeaderStringRequest(Request.Method.POST, url, new ArticleLikeResponseListener(this, up), new ArticleLikeErrorListener(this), activityRef.get());
        stringRequest.addParam("article_id", criticism.getID() + "");
        stringRequest.addParam("up", "" + up);
        RequestManager.getInstance(activityRef.get()).addToRequestQueue(stringRequest);
    }

    /**
     * Takes back the like the click handler counted, when the server refuses it or it fails.
     */
    void takeBackLike() {
        criticism.setLike(0);
        criticism.setLike_count(criticism.getLike_count() - 1);
        // Rebinds rows 0 and 1 so the like button shows the restored state and count.
        notifyHeaderChanged();
    }

    /**
     * Rebinds each position i where i equals getSectionType(i): 0 == 0 and 1 == 1 match, while any
     * i of 2 or more gives 1 and does not, so only the criticism row and the header row are
     * refreshed, and only those below getItemCount.
     */
    public void notifyHeaderChanged() {
        for (int i = 0; i < getItemCount(); i++) {
            if (i == getSectionType(i)) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Queues the DELETE for the comment and removes it from the list right away, without waiting
     * for the server's answer.
     */
    public void deleteComment(final int sourcePosition) {
        Comment comment = getComment(sourcePosition);
        String url = AppConstants.API_URL + "/comments/" + comment.getID();
        HeaderStringRequest stringRequest =
            new HeaderStringRequest(Request.Method.DELETE, url, new CommentDeleteResponseListener(this), new CommentDeleteErrorListener(this), activityRef.get());
        RequestManager.getInstance(activityRef.get()).addToRequestQueue(stringRequest);
        removeComment(sourcePosition);
    }

    /**
     * Requires the held activity to be a CriticismDetailActivity, since it is cast at the end to
     * check for more loading and to return a result.
     */
    public void removeComment(final int sourcePosition) {
        // For example, adapter position 4 is comment index 2.
        final int realPosition = sourcePosition - 2;
        // The criticism's count drops by one but never below 0.
        int commentCount = criticism.getComments_count() - 1;
        criticism.setComments_count(commentCount < 0 ? 0 : commentCount);
        comments.remove(realPosition);
        // The expand states of the later comments move up with them.
        for (int i = realPosition; i < comments.size(); i++) {
            // Example: removing index 1 from four comments leaves three; entries 1 and 2 take the
            // old states of 2 and 3, and an entry that was never set reads as true.
            expandStates.put(i, expandStates.get(i + 1, true));
        }
        notifyItemRemoved(sourcePosition);
        // With no comments left, or none loaded, the header row at position 1 is removed too,
        // matching getItemCount, which then drops the header.
        if (criticism.getComments_count() == 0 || comments.isEmpty()) {
            // Clearing keeps the list and getItemCount in step with the removed header when the
            // count, rather than the list, reached zero.
            comments.clear();
            notifyItemRemoved(1);
        } else {
            // Otherwise rows 0 and 1 are rebound so the header shows the lowered count.
            notifyHeaderChanged();
        }
        ((CriticismDetailActivity) activityRef.get()).checkLoadMore();
        ((CriticismDetailActivity) activityRef.get()).returnResult();
    }

}
