/*
 * Feeds a RecyclerView laid out by the superslim section manager with an artwork's detail page:
 * four fixed rows (title and counters, author, main image with a settings line, expandable
 * description), then an optional hot-criticism section from album.getCriticisms() and an optional
 * other-criticism section from the criticisms list. getItemCount, getItemViewType,
 * getSectionForPosition, getCriticismAt and removeCriticismData share one position arithmetic, so
 * changing the row order means changing all of them together. Holders read the shared album and
 * lists at bind time, and click handlers change those objects locally before queueing Volley
 * requests through RequestManager. A separate ActionViewHolder wraps a header view supplied by the
 * caller and handles the like, create-criticism and invite actions.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.activity.AlbumDetailActivity;
import com.zenlarex.weview.activity.AnimatedBaseActivity;
import com.zenlarex.weview.activity.CreateCriticismActivity;
import com.zenlarex.weview.activity.CriticismDetailActivity;
import com.zenlarex.weview.activity.InviteCriticismActivity;
import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.activity.PictureBrowsingActivity;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Criticism;
import com.zenlarex.weview.entity.Photo;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.DisplayUtil;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.zenlarex.weview.widget.MyExpandableTextView;
import com.zenlarex.weview.widget.superslim.GridSLM;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 作品详细页
 * 标题、主要图片、作者
 */
public class AlbumDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held through a WeakReference, so the adapter alone does not keep the activity reachable;
     * every use dereferences it with get() at call time.
     */
    public WeakReference<AnimatedBaseActivity> activity;
    /**
     * Ordinary criticisms shown after the hot ones; an entry whose criticism_type is -1 is
     * rendered as a footer row rather than as a criticism (see getItemViewType).
     */
    public List<Criticism> criticisms;
    /**
     * Source of the fixed rows and of the hot criticisms in album.getCriticisms(); binding, clicks
     * and removal read and change it in place.
     */
    public Album album;

    /**
     * Expand state handed to MyExpandableTextView; kept on the adapter rather than in a holder, so
     * it outlives any single recycled holder.
     */
    public SparseBooleanArray selectedStates = new SparseBooleanArray();

    /**
     * Shared by every click listener in this adapter: a tap is accepted only when at least 500 ms
     * of SystemClock.elapsedRealtime() have passed since the last accepted tap on any row.
     * elapsedRealtime is monotonic, so wall-clock changes do not affect the guard.
     */
    public long lastClickTime = 0;
    /**
     * Main-image options: disk cache only, decoded with power-of-two subsampling, and RGB_565,
     * which uses 2 bytes per pixel instead of 4. The Handler is bound to the thread that
     * constructs the adapter.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false).cacheOnDisk(true).considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
            .handler(new Handler())
            .build();
    public Gson gson;
    public ActionViewHolder actionHolder;

    public AlbumDetailAdapter(AnimatedBaseActivity activity, Album album, List<Criticism> criticisms, View header) {
        this.activity = new WeakReference<>(activity);
        this.album = album;
        this.criticisms = criticisms;
        gson = new Gson();
        // The action header is not one of the adapter's rows, so its holder is built once here
        // rather than in onCreateViewHolder.
        actionHolder = new ActionViewHolder(header);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Types 4 and 6 share the section-head layout, and 5 and 7 share the criticism layout;
        // each holder's bind tells them apart. Type -1, a placeholder entry, and any unknown type
        // fall through to the footer layout.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_album_detail_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_album_detail_image_head, parent, false);
                holder = new UserViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_album_detail_image, parent, false);
                holder = new ImageViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_album_detail_image_content, parent, false);
                holder = new InfoViewHolder(view);
                break;

            case 4:
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_album_detail_criticism_head, parent, false);
                holder = new CriticismHeadViewHolder(view);
                break;
            case 5:
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_album_detail_criticism, parent, false);
                holder = new CriticismViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item_footer, parent, false);
                holder = new FooterViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = this.getItemViewType(position);
        if (holder != null) {
            // Every row gets superslim layout params naming the first position of its section,
            // which the layout manager uses to group rows; every section uses the linear section
            // manager.
            GridSLM.LayoutParams layoutParams = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
            layoutParams.setFirstPosition(this.getSectionForPosition(position));
            layoutParams.setSlm(com.zenlarex.weview.widget.superslim.LinearSLM.ID);
            holder.itemView.setLayoutParams(layoutParams);

            // Type -1 has no case here, so footer rows receive only the layout params above.
            switch (viewType) {
                case 0:
                    ((TitleViewHolder) holder).bind();
                    break;
                case 1:
                    UserViewHolder userViewHolder = (UserViewHolder) holder;
                    userViewHolder.bind();
                    break;
                case 2:
                    ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                    imageViewHolder.bind();
                    break;
                case 3:
                    ((InfoViewHolder) holder).bind();
                    break;
                case 4:
                case 6:

                    ((CriticismHeadViewHolder) holder).bind(viewType);
                    break;
                case 5:
                case 7:
                    ((CriticismViewHolder) holder).bind(viewType, position);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is H hot plus N other criticisms, one head row per non-empty list, and four
        // fixed rows. Example: H=2 and N=3 give 2+3+1+1+4 = 11.
        int count = album.getCriticisms().size() + criticisms.size();
        if (album.getCriticisms().size() > 0) {
            count += 1;
        }
        if (criticisms.size() > 0) {
            count += 1;
        }
        count += 4;
        return count;
    }

    /**
     * Returns the first position of the section that contains position: 0 for the title, 1 for the
     * author/image/info block, 4 for the first criticism section, and H+5 for the other section
     * when hot criticisms exist. Example with H=2: positions 4 to 6 map to 4, and positions 7
     * onward map to 7. With H=0, every position from 4 maps to 4.
     */
    public int getSectionForPosition(int position) {
        int section = 4;
        if (position == 0) {
            section = 0;
        } else if (position <= 3) {
            section = 1;
        } else if (album.getCriticisms().size() > 0 && position > album.getCriticisms().size() + 4) {
            section = album.getCriticisms().size() + 4 + 1;
        }
        return section;
    }

    @Override
    public int getItemViewType(int position) {
        // Every branch below overwrites this initial value.
        int viewType = 1;
        if (position == 0) {
            viewType = 0;
        } else if (position == 1) {
            viewType = 1;
        } else if (position == 2) {
            viewType = 2;
        } else if (position == 3) {
            viewType = 3;
        } else {
            // With H hot criticisms, position 4 is the hot head and 5..4+H are hot rows. Position
            // 5+H is the other head, and later positions index criticisms at position-5-H-1.
            // Example with H=2: position 8 is criticisms index 0.
            if (album.getCriticisms().size() > 0) {
                if (position == 4) {
                    viewType = 4;
                } else if (position <= 4 + album.getCriticisms().size()) {
                    viewType = 5;
                } else if (position == 5 + album.getCriticisms().size()) {
                    viewType = 6;
                } else {
                    int pos = position - 5 - album.getCriticisms().size() - 1;
                    // A placeholder entry with criticism_type -1 becomes type -1, which
                    // onCreateViewHolder inflates as the footer.
                    if (criticisms.get(pos).getCriticism_type() == -1) {
                        viewType = -1;
                    } else {
                        viewType = 7;
                    }
                }
            } else {
                // Without hot criticisms, the other head moves to position 4 and criticisms start
                // at index position-5.
                if (position == 4) {
                    viewType = 6;
                } else {
                    int pos = position - 5;
                    if (criticisms.get(pos).getCriticism_type() == -1) {
                        viewType = -1;
                    } else {
                        viewType = 7;
                    }
                }
            }
        }
        return viewType;
    }

    //    0是作品标题
//    1是作者
//    2是主要图片
//    3是详细信息
//    4.6是点评分组标题
//    5是热门点评
//    7是普通点评
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, visitCountText, criticismCountText, likeCountText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            visitCountText = (TextView) itemView.findViewById(R.id.work_view);
            criticismCountText = (TextView) itemView.findViewById(R.id.criticism_count);
            likeCountText = (TextView) itemView.findViewById(R.id.zan_count);
        }

        /**
         * Counts go through StringUtils.formatCount rather than being shown raw.
         */
        public void bind() {
            titleText.setText(album.getTitle());
            likeCountText.setText(StringUtils.formatCount(album.getLike_count()));
            criticismCountText.setText(StringUtils.formatCount(album.getCriticisms_count()));
            visitCountText.setText(StringUtils.formatCount(album.getVisit_count()));
        }

    }

    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView userNameText;
        TextView timeText;
        CircleImageView avatarImage;
        TextView followButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            userNameText = (TextView) itemView.findViewById(R.id.user_name);
            timeText = (TextView) itemView.findViewById(R.id.update_time);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.user_icon);
            followButton = (TextView) itemView.findViewById(R.id.follow_button);
            userNameText.setOnClickListener(this);
            avatarImage.setOnClickListener(this);
            followButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * Shows the author's portrait, or the default account icon when the path is blank. The
         * time line is the formatted creation time followed by a suffix chosen by whether
         * work_type is 2.
         */
        public void bind() {
            User user = album.getUser();
            if (!StringUtils.isBlank(user.getPortrait_image())) {
                ImageLoader.getInstance().displayImage(user.getPortrait_image(), avatarImage);
            } else {
                avatarImage.setImageResource(R.drawable.icon_account);
            }
            userNameText.setText(user.getFull_name());
            timeText.setText(StringUtils.formatTimestamp(album.getCreated_at()) + (album.getWork_type() == 2 ? "发表作品评论" : "发表作品"));
            // The follow button appears only for an author who is neither the logged-in user nor
            // already followed; otherwise GONE removes it from layout.
            if (user.getID() != WeViewApplication.getInstance().user.getID() && !user.is_followed()) {
                followButton.setVisibility(View.VISIBLE);

                followButton.setSelected(user.is_followed());
                followButton.setText(user.is_followed() ? "已关注" : "关注 ");
            } else {
                followButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Debounced by the shared lastClickTime, so a tap on any row within 500 ms of the
            // previous accepted tap is dropped.
            if (SystemClock.elapsedRealtime() - lastClickTime >= 500) {
                lastClickTime = SystemClock.elapsedRealtime();
                User user = album.getUser();
                switch (v.getId()) {
                    case R.id.follow_button:
                        if (activity.get().checkLoggedIn()) {
                            // The follow flag and label change before followUser sends the
                            // request. A tap on an already followed author sends nothing but still
                            // marks the button selected.
                            if (!user.is_followed()) {
                                user.setIs_followed(true);
                                followUser(user.getID());
                                followButton.setText("已关注");
                            }
                            followButton.setSelected(true);
                            // The label change can alter the button's width, so the row is asked
                            // to lay out again.
                            this.itemView.requestLayout();
                        }
                        break;
                    case R.id.user_name:
                    case R.id.user_icon:
                    // The name, the avatar and any other part of the row open the author's
                    // profile, passing the user as a Gson JSON string under the key user.
                    default:
                        Intent intent = new Intent(activity.get(), PersonCenterActivity.class);
                        intent.putExtra("user", gson.toJson(user));
                        activity.get().startActivity(intent);
                        break;
                }
            }
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView albumImage;
        TextView settingText;
        final AlbumDetailAdapter adapter = AlbumDetailAdapter.this;

        public ImageViewHolder(View itemView) {
            super(itemView);
            albumImage = (ImageView) itemView.findViewById(R.id.album_image);
            settingText = (TextView) itemView.findViewById(R.id.work_detail_setting);
            // A negative skew slants the glyphs to the right, drawing the settings line as
            // synthetic italic.
            settingText.getPaint().setTextSkewX(-0.25F);
        }

        public void bind() {
            // Only the first photo is shown. Its view height is set from the photo's height/width
            // ratio times the screen width, so the row is sized before the bitmap arrives.
            // Example: a photo 800 wide and 600 high on a 1080-px screen gives 0.75 * 1080 = 810
            // px.
            if (album.getPhotos().size() > 0) {
                Photo photo = album.getPhotos().get(0);
                float rate = photo.getHeight() * 1f / photo.getWidth();
                int perfectHeight = (int) (rate * DisplayUtil.getScreenWidth(activity.get()));
                ViewGroup.LayoutParams layoutParams = albumImage.getLayoutParams();
                layoutParams.height = perfectHeight;
                // Loads the small variant sized by mainItemCardWidth with imageOptions;
                // ImageLoadedClickBinder receives the load callbacks for this holder.
                ImageLoader.getInstance().displayImage(photo.getImage_path_small(WeViewApplication.getInstance().mainItemCardWidth), albumImage, imageOptions, new ImageLoadedClickBinder(this));
            }
            String setting = album.getCategory_name();
            // Builds category/size/material/era. A variable-size work, or one whose three
            // dimensions are all negative, gets the variable-size label in place of dimensions.
            if (album.getIs_variable() == 1 || (album.getSize_h() < 0 && album.getSize_w() < 0 && album.getSize_t() < 0)) {
                setting = setting + "/可变尺寸";
            } else {
                // Joins only the positive dimensions in h, w, t order with x, then appends the
                // unit name. Example: h=30, w=0, t=5 gives 30x5 plus the unit. When none is
                // positive, nothing is added, not even the unit.
                String size = "";
                if (album.getSize_h() > 0) {
                    size = album.getSize_h() + "";
                    if (album.getSize_w() > 0) {
                        size = size + "x" + album.getSize_w();
                        if (album.getSize_t() > 0) {
                            size = size + "x" + album.getSize_t();
                        }
                    } else if (album.getSize_t() > 0) {
                        size = size + "x" + album.getSize_t();
                    }
                } else if (album.getSize_w() > 0) {
                    size = album.getSize_w() + "";
                    if (album.getSize_t() > 0) {
                        size = size + "x" + album.getSize_t();
                    }
                } else if (album.getSize_t() > 0) {
                    size = album.getSize_t() + "";
                }
                if (!StringUtils.isBlank(size)) {
                    size += album.getSize_unit_name();
                    setting = setting + "/" + size;
                }
            }

            // Material and era are each appended after a slash, and only when non-blank.
            if (!StringUtils.isBlank(album.getMaterial())) {
                setting += "/" + album.getMaterial();
            }
            if (!StringUtils.isBlank(album.getEra())) {
                setting += "/" + album.getEra();
            }


            settingText.setText(setting);
        }
    }

    public class InfoViewHolder extends RecyclerView.ViewHolder {
        MyExpandableTextView albumInfo;

        public InfoViewHolder(View itemView) {
            super(itemView);
            albumInfo = (MyExpandableTextView) itemView.findViewById(R.id.album_info);
            // The expand listener receives both this holder and the adapter.
            albumInfo.setOnExpandStateChangeListener(new AlbumDetailExpandStateListener(this, AlbumDetailAdapter.this));
        }

        public void bind() {
            // Key 0 is the only slot this adapter uses in selectedStates, since the page has a
            // single description row.
            albumInfo.setText(album.getContent(), selectedStates, 0);
        }
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout likeView, criticismView, inviteView;
        ImageView likeImage;
        TextView likeText;

        public ActionViewHolder(View itemView) {
            super(itemView);
            likeView = (RelativeLayout) itemView.findViewById(R.id.zan_view);
            likeImage = (ImageView) itemView.findViewById(R.id.zan_image);
            likeText = (TextView) itemView.findViewById(R.id.zan_text);
            criticismView = (RelativeLayout) itemView.findViewById(R.id.criticism_view);
            inviteView = (RelativeLayout) itemView.findViewById(R.id.invite_view);
            likeView.setOnClickListener(this);
            criticismView.setOnClickListener(this);
            inviteView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The outer login check guards all three actions; the like branch checks again before
            // calling likeAlbum.
            if (SystemClock.elapsedRealtime() - lastClickTime >= 500) {
                lastClickTime = SystemClock.elapsedRealtime();
                if (activity.get().checkLoggedIn()) {
                    switch (view.getId()) {
                        case R.id.zan_view://赞
                            if (activity.get().checkLoggedIn()) {
                                likeAlbum(view);
                            }
                            break;
                        case R.id.criticism_view://发表点评
                            Intent intent = new Intent(activity.get(), CreateCriticismActivity.class);
                            intent.putExtra("album", gson.toJson(album));
                            // Create and invite both start their activity with request code 10,
                            // and both pass the album as JSON under the key album.
                            activity.get().startActivityForResult(intent, 10);
                            break;
                        case R.id.invite_view://邀请点评
                            Intent intent2 = new Intent(activity.get(), InviteCriticismActivity.class);
                            intent2.putExtra("album", gson.toJson(album));
                            activity.get().startActivityForResult(intent2, 10);
                            break;
                    }
                }
            }
        }

        /**
         * Switches the header to the liked text and icon when album.getLike() is 1; any other
         * value leaves the views as they are.
         */
        public void bindLikeState() {
            if (album.getLike() == 1) {
                likeText.setText(activity.get().getResources().getString(R.string.liked));
                likeImage.setImageResource(R.drawable.icon_work_toolbar_liked);
            }
        }
    }

    public class CriticismHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView typeIcon;
        TextView typeName;

        public CriticismHeadViewHolder(View itemView) {
            super(itemView);
            typeIcon = (CircleImageView) itemView.findViewById(R.id.type_icon);
            typeName = (TextView) itemView.findViewById(R.id.type_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }

        /**
         * Type 4 gets the hot-section icon and title. Type 6, the only other value passed here,
         * gets the other-criticisms icon and title.
         */
        public void bind(int viewType) {
            if (viewType == 4) {
                typeIcon.setImageResource(R.drawable.icon_comment_hot);
                typeName.setText(("热门点评"));
            } else {
                typeIcon.setImageResource(R.drawable.icon_comment_nor);
                typeName.setText(("其他点评"));
            }
        }
    }

    public class CriticismViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView avatarImage;
        TextView userNameText;
        TextView contentText;
        TextView timeText;
        TextView commentCountText;
        TextView likeButton;
        View splitLine, splitContainer;

        public CriticismViewHolder(View itemView) {
            super(itemView);
            userNameText = (TextView) itemView.findViewById(R.id.user_name);
            timeText = (TextView) itemView.findViewById(R.id.update_time);
            contentText = (TextView) itemView.findViewById(R.id.criticism_content);
            commentCountText = (TextView) itemView.findViewById(R.id.comment_count);
            likeButton = (TextView) itemView.findViewById(R.id.zan_button);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.user_icon);
            userNameText.setOnClickListener(this);
            avatarImage.setOnClickListener(this);
            itemView.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            splitLine = itemView.findViewById(R.id.split_line);
            splitContainer = itemView.findViewById(R.id.split_container);
            contentText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime >= 500) {
                lastClickTime = SystemClock.elapsedRealtime();
                // getAdapterPosition returns NO_POSITION while the holder's position is pending an
                // adapter update, so the click is ignored then.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Resolved through the same position arithmetic as getItemViewType, so the row and
                // its data match.
                Criticism criticism = getCriticismAt(position);
                boolean liked = criticism.getLike() == 1;
                // Name and avatar open the criticism author's profile, and the like button has its
                // own case. Any other view, such as the row or the content text, opens the
                // criticism detail for result with request code 15, passing the adapter position
                // and the criticism JSON.
                switch (view.getId()) {
                    case R.id.user_icon:
                    case R.id.user_name:
                        Intent intent = new Intent(activity.get(), PersonCenterActivity.class);
                        intent.putExtra("user", gson.toJson(criticism.getUser()));
                        activity.get().startActivity(intent);
                        break;
                    default:
                        if (activity.get().checkLoggedIn()) {
                            Intent intent1 = new Intent(activity.get(), CriticismDetailActivity.class);
                            intent1.putExtra("position", position);
                            intent1.putExtra("criticism", gson.toJson(criticism));
                            activity.get().startActivityForResult(intent1, 15);
                        }
                        break;
                    case R.id.zan_button:
                        if (activity.get().checkLoggedIn()) {
                            // The like state and counter update locally before the request. liked
                            // is false here, so likeCriticism is called with 1. A criticism
                            // already liked sends nothing but is still shown as selected.
                            if (!liked) {
                                criticism.setLike(1);
                                criticism.setLike_count(criticism.getLike_count() + 1);
                                likeButton.setText(StringUtils.formatCount(criticism.getLike_count()));
                                likeCriticism(position, liked ? 0 : 1);
                            }
                            likeButton.setSelected(true);
                        }
                        break;
                }
            }
        }

        public void bind(int viewType, int position) {
            // Holders are recycled, so the split-line color and the container visibility are reset
            // to their defaults before the last-row cases override them.
            splitLine.setBackgroundColor(activity.get().getResources().getColor(R.color.work_detail_split_line));
            splitContainer.setVisibility(View.GONE);
            Criticism criticism;
            // Hot rows index album.getCriticisms() at position-5. The last hot row gets the end
            // color and shows the split container before the other section. Example with H=2:
            // position 6 is index 1, the last.
            if (viewType == 5) {
                int index = position - 5;
                if (index == album.getCriticisms().size() - 1) {
                    splitLine.setBackgroundColor(activity.get().getResources().getColor(R.color.end_color));
                    splitContainer.setVisibility(View.VISIBLE);
                }
                criticism = album.getCriticisms().get(index);
            } else {
                // Other rows use the same index rule as getItemViewType, and only the last one
                // gets the end color.
                int index = album.getCriticisms().size() > 0 ? position - 5 - album.getCriticisms().size() - 1 : position - 5;

                if (index == criticisms.size() - 1) {
                    splitLine.setBackgroundColor(activity.get().getResources().getColor(R.color.end_color));
                }
                criticism = criticisms.get(index);
            }
            User user = criticism.getUser();
            if (!StringUtils.isBlank(user.getPortrait_image())) {
                ImageLoader.getInstance().displayImage(user.getPortrait_image(), avatarImage);
            } else {
                avatarImage.setImageResource(R.drawable.icon_account);
            }

            userNameText.setText(user.getFull_name());
            likeButton.setText(StringUtils.formatCount(criticism.getLike_count()));
            likeButton.setSelected(criticism.getLike() == 1);
            contentText.setText(criticism.getContent());
            commentCountText.setText(criticism.getComments_count() + "");
            timeText.setText(StringUtils.formatTimestamp(criticism.getCreated_at()));
        }
    }

    /**
     * Used for type -1 placeholder entries and any unknown type; onBindViewHolder does not set its
     * text.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView endText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            endText = (TextView) itemView.findViewById(R.id.end_view);
        }
    }

    public void followUser(int userId) {
        // POSTs owner_id to /follows; AlbumFollowResponseListener and AlbumFollowErrorListener
        // handle the outcome.
        String url = AppConstants.stagingApiUrl + "/follows";
        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.POST, url,
                new AlbumFollowResponseListener(this), new AlbumFollowErrorListener(this),
                activity.get());
        stringRequest.addParam("owner_id", userId + "");
        RequestManager.getInstance(activity.get()).addToRequestQueue(stringRequest);
    }

    public void likeAlbum(final View view) {
        // Acts only when the album is not yet liked, and within this branch newLike is always 1.
        // The view is made unclickable to block repeat taps while the scale animation and the
        // request run.
        if (album.getLike() == 0) {
            view.setClickable(false);
            final ImageView zan_image = (ImageView) view.findViewById(R.id.zan_image);
            final TextView zan_text = (TextView) view.findViewById(R.id.zan_text);
            final int newLike = album.getLike() == 0 ? 1 : 0;
            Animation animation = AnimationUtils.loadAnimation(activity.get(), R.anim.scale);
            animation.setAnimationListener(new AlbumDetailLikeAnimationListener(this, newLike, zan_text, zan_image));
            zan_image.startAnimation(animation);

            String url = AppConstants.stagingApiUrl + "/work_likes";
            HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.POST, url,
                    new AlbumLikeResponseListener(this, newLike, view), new ClickableResetErrorListener(this, view),
                    activity.get());
            stringRequest.addParam("work_id", album.getID() + "");
            stringRequest.addParam("up", newLike + "");
            RequestManager.getInstance(activity.get()).addToRequestQueue(stringRequest);
        }
    }

    public void likeCriticism(int position, int like) {
        // Sends up=like for the criticism at the adapter position; the response listener receives
        // the same Criticism object and like value.
        final Criticism criticism = getCriticismAt(position);
        String url = AppConstants.stagingApiUrl + "/work_likes/like_article";
        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.POST, url,
                new CriticismLikeResponseListener(this, criticism, like), new CriticismLikeErrorListener(this),
                activity.get());
        stringRequest.addParam("article_id", criticism.getID() + "");
        stringRequest.addParam("up", like + "");
        RequestManager.getInstance(activity.get()).addToRequestQueue(stringRequest);
    }

    /**
     * Notifies each position that starts a section (0, 1, 4 and, when hot criticisms exist, H+5)
     * so those rows rebind. It then refreshes the separate action header, which is not an adapter
     * row.
     */
    public void refreshHeaders() {
        for (int i = 0; i < getItemCount(); i++) {
            if (i == this.getSectionForPosition(i)) {
                notifyItemChanged(i);
            }
        }
        actionHolder.bindLikeState();
    }

    public void openPictureBrowsing(View zan_image) {
        // Passes the whole album as JSON and gives no transition options.
        Intent intent = new Intent(activity.get(), PictureBrowsingActivity.class);
        intent.putExtra("album", gson.toJson(album));
        ActivityCompat.startActivity(activity.get(), intent, null);
    }

    /**
     * Queues the DELETE and removes the row locally right away, without waiting for the response.
     * Fixed rows, heads and footers yield null from getCriticismAt and are ignored.
     */
    public void deleteCriticism(int position) {
        Criticism criticism = getCriticismAt(position);
        if (criticism != null) {
            String url = AppConstants.stagingApiUrl + "/works/articles/" + criticism.getID();
            HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.DELETE, url,
                    new CriticismDeleteResponseListener(this), new CriticismDeleteErrorListener(this),
                    activity.get());
            RequestManager.getInstance(activity.get()).addToRequestQueue(stringRequest);
            removeCriticismAt(position);
        }
    }

    /**
     * Maps a position to its Criticism, or to null for any row that is not type 5 or 7 or whose
     * index is past the end of its list. Example with H=0: position 7 maps to criticisms index 2
     * when that list has at least three entries.
     */
    public Criticism getCriticismAt(int position) {
        int viewType = getItemViewType(position);
        Criticism criticism = null;
        if (5 == viewType && album.getCriticisms().size() > position - 5) {
            criticism = album.getCriticisms().get(position - 5);
        } else if (7 == viewType) {
            int index = album.getCriticisms().size() > 0 ? position - 5 - album.getCriticisms().size() - 1 : position - 5;
            if (criticisms.size() > index)
                criticism = criticisms.get(index);
        }
        return criticism;
    }

    public void removeCriticismAt(int position) {
        if (getItemCount() > position) {
            // The criticism count shown in the title row is decremented, but never below zero.
            int count = album.getCriticisms_count() - 1;
            album.setCriticisms_count(count < 0 ? 0 : count);
            // The type is read before removal, because removing an entry shifts the position
            // arithmetic.
            int viewType = getItemViewType(position);
            removeCriticismData(position);
            if (7 == viewType) {
                // When the only entry left is a type -1 placeholder, the list is cleared. N
                // becomes 0, so the other section's head and footer both drop out of the count.
                if (criticisms.size() == 1 && criticisms.get(0).getCriticism_type() == -1) {
                    criticisms.clear();
                }
            }
            ((AlbumDetailActivity) activity.get()).loadMoreIfNeeded();
            ((AlbumDetailActivity) activity.get()).returnResult();

        }
    }

    /**
     * Removes the entry at the index given by the same arithmetic as getCriticismAt. Fixed rows,
     * heads and footers remove nothing.
     */
    public void removeCriticismData(int position) {
        int viewType = getItemViewType(position);
        if (5 == viewType) {
            album.getCriticisms().remove(position - 5);
        } else if (7 == viewType) {
            int index = album.getCriticisms().size() > 0 ? position - 5 - album.getCriticisms().size() - 1 : position - 5;
            criticisms.remove(index);
        }
    }

}
