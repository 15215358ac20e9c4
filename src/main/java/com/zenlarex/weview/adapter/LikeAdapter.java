/*
 * RecyclerView adapter for the likes message list. Each row shows the liker's name and avatar, the
 * title and a formatted creation time. The ViewHolder attaches one listener to the avatar, which
 * opens the user's profile, and one to the detail area, which opens the album. Both listeners read
 * the package-private context and likes fields and share the public lastClickTime debounce.
 */
package com.zenlarex.weview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.Like;
import com.zenlarex.weview.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter{

    /**
     * Held weakly; the listeners call get() on it to start activities, and it returns null once
     * the context is collected.
     */
    WeakReference<Context> context;
    /**
     * The caller's list is kept as passed; bindLike and both listeners index into it by row
     * position.
     */
    List<Like> likes;
    public long lastClickTime = 0;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindLike((ViewHolder) holder, position);
    }

    public LikeAdapter(Context context, List<Like> likes) {
        this.context = new WeakReference(context);
        this.likes = likes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return likes == null ? 0 : likes.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        return new ViewHolder(inflater.inflate(R.layout.adapter_msg_like_item, parent, false));
    }

    public void bindLike(ViewHolder holder, int position){
        // A like without a user throws here. The exception is only printed, and the row is left
        // blank.
        try {
            final Like like = likes.get(position);
            holder.userName.setText(like.getUser().getFull_name());
            // A blank portrait URL shows the default account icon instead of starting an
            // ImageLoader load.
            if(StringUtils.isBlank(like.getUser().getPortrait_image())){
                holder.userIcon.setImageResource(R.drawable.icon_account);
            }else {
                ImageLoader.getInstance().displayImage(like.getUser().getPortrait_image(), holder.userIcon);
            }
            holder.workTitle.setText(like.getTitle());
            holder.createDate.setText(StringUtils.formatTimestamp(like.getCreated_at()));
        }catch (Exception e){
            e.printStackTrace();
            // Every field is reset so a recycled row does not keep the previous like's text or
            // picture.
            holder.userName.setText("");
            holder.userIcon.setImageResource(R.drawable.icon_account);
            holder.workTitle.setText("");
            holder.createDate.setText("");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout likeDetail;
        TextView userName;
        CircleImageView userIcon;
        TextView createDate;
        TextView workTitle;
        ViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userIcon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            createDate = (TextView) itemView.findViewById(R.id.create_date);
            workTitle = (TextView) itemView.findViewById(R.id.work_title);
            likeDetail = (RelativeLayout) itemView.findViewById(R.id.like_detail);

            // These are set once per holder, so the listeners find the like through the holder's
            // position at click time.
            userIcon.setOnClickListener(new LikeUserClickListener(this, LikeAdapter.this));
            likeDetail.setOnClickListener(new LikeAlbumClickListener(this, LikeAdapter.this));
        }
    }

}
