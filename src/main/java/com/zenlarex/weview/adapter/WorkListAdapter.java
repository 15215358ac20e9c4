/*
 * RecyclerView adapter for a feed of Work items, each holding an Album, a User and possibly a
 * Criticism; work type -1 marks a footer row and every other type is a card. Cards are bound by
 * work type, which picks the user line and notice text. WorkViewHolder routes taps to a person,
 * criticism or album screen started from the fragment, with the list position and request codes 15
 * and 13. deleteAlbum and deleteWork queue a DELETE and remove the row at once, before any reply
 * arrives. refreshItemViews rewrites a visible card's texts in place, and all taps share one 500
 * ms debounce in lastClickTime.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.activity.AlbumDetailActivity;
import com.zenlarex.weview.activity.CriticismDetailActivity;
import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Criticism;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.fragment.WorkListFragment;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.DisplayUtil;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.zenlarex.weview.widget.util.DensityUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class WorkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * elapsedRealtime in milliseconds of the last accepted card tap; every holder reads and writes
     * it.
     */
    public long lastClickTime = 0;


    /**
     * Held weakly; get() supplies the activity for intents, requests and dp conversion, plus
     * loadMoreIfNeeded and startActivityForResult.
     */
    WeakReference<WorkListFragment> fragmentRef;

    /**
     * The caller's list itself, not a copy; removals here change it directly.
     */
    private List<Work> works;

    private Gson gson;
    /**
     * User names are cut to this many characters by StringUtils.truncate.
     */
    private int nameMaxLength = 6;
    /**
     * Screen width in pixels, measured once in the constructor; it is the starting budget for the
     * criticism line.
     */
    private int contentWidth;

    public WorkListAdapter(WorkListFragment fragment, List<Work> works) {
        super();
        fragmentRef = new WeakReference<>(fragment);
        this.works = works;
        gson = new Gson();
        contentWidth = DisplayUtil.getScreenWidth(fragment.getActivity());
    }

    @Override
    public int getItemViewType(int position) {
        // -1 gives the footer view type; every other work type maps to 0.
        return works.get(position).getWork_type() == -1 ? -1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.adapter_main_item, viewGroup, false);

            return new WorkViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.adapter_main_item_footer, viewGroup, false);
            return new FooterViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Footer rows are left as inflated; only cards are bound.
        if (getItemViewType(position) == 0) {
            Work work = works.get(position);
            Album album = work.getAlbum();
            WorkViewHolder holder2 = (WorkViewHolder) vh;
            // Reset to the placeholder first so a recycled card never keeps the previous image; an
            // album with no photos keeps it.
            holder2.workImageView.setImageResource(R.drawable.icon_camara);
            if (album.getPhotos().size() > 0) {
                // Only the first photo is shown, requested at the size for mainItemCardWidth.
                ImageLoader.getInstance().displayImage(album.getPhotos().get(0).getImage_path_small(WeViewApplication.getInstance().mainItemCardWidth), holder2.workImageView);
            }
            holder2.titleView.setText(album.getTitle());
            holder2.ownerNameView.setText(album.getAuthor());
            holder2.infoView.setText(album.getContent());

            User user = work.getUser();
            Criticism criticism = work.getCriticism();

            // Reset to the account icon before the work type decides whether to load a portrait.
            holder2.avatar.setImageResource(R.drawable.icon_account);
            holder2.updateTimeView.setText(StringUtils.formatTimestamp(work.getCreated_at()));
            holder2.criticismCountView.setText(StringUtils.formatCount(album.getCriticisms_count()));
            holder2.likeCountView.setText(StringUtils.formatCount(album.getLike_count()));
            // Type 1 shows a criticism, types 4 and 5 a fixed notice worded by the album's type,
            // and every other type a notice worded by the work's own type.
            switch (work.getWork_type()) {
                case 1:
                    // The truncated name gets a trailing colon, because the criticism text follows
                    // it.
                    String userName = StringUtils.truncate(user.getFull_name(), nameMaxLength) + ":";
                    holder2.userNameView.setText(userName);
                    if (!StringUtils.isBlank(user.getPortrait_image())) {
                        ImageLoader.getInstance().displayImage(user.getPortrait_image(), holder2.avatar);
                    }

                    // fit the criticism into the width left beside the avatar and the user name
                    Rect bounds = new Rect();
                    holder2.userNameView.getPaint().getTextBounds(userName, 0, userName.length(), bounds);
                    int nameWidth = bounds.width();
                    int avatarWidth = DensityUtils.dpToPx(60.0F, fragmentRef.get().getActivity());
                    // Example: on a 1080 px wide screen where 60 dp is 180 px and the name
                    // measures 200 px, 1080 - 180 - 200 leaves 700 px for the criticism.
                    int criticismWidth = contentWidth - avatarWidth - nameWidth;
                    // The criticism is cut to fit two lines of the given width, measured with the
                    // notice view's paint.
                    String criticismContent = StringUtils.truncateToWidth(criticism.getContent(), criticismWidth, 2, holder2.noticeView.getPaint());
                    holder2.noticeView.setText(criticismContent);

                    break;
                case 4:
                    holder2.userNameView.setText(StringUtils.truncate(user.getFull_name(), nameMaxLength));
                    holder2.noticeView.setText(album.getWork_type() == 2 ? "推荐评论文章" : "推荐作品");
                    if (!StringUtils.isBlank(user.getPortrait_image())) {
                        ImageLoader.getInstance().displayImage(user.getPortrait_image(), holder2.avatar);
                    }
                    break;
                case 5:
                    // Type 5 shows the work's category instead of a user name, with a fixed icon
                    // in place of a portrait.
                    holder2.userNameView.setText(work.getCategory());
                    holder2.noticeView.setText(album.getWork_type() == 2 ? "推荐评论文章" : "推荐作品");
                    holder2.avatar.setImageResource(R.drawable.head_classify);
                    break;
                default:
                    holder2.userNameView.setText(StringUtils.truncate(user.getFull_name(), nameMaxLength));
                    holder2.noticeView.setText(work.getWork_type() == 2 ? "发表评论文章" : "发表作品");
                    if (!StringUtils.isBlank(user.getPortrait_image())) {
                        ImageLoader.getInstance().displayImage(user.getPortrait_image(), holder2.avatar);
                    }
                    break;
            }
        }
    }


    /**
     * Rewrites only the text fields of a card that is on screen, leaving images, the user line and
     * listeners as they are. An off-screen position gives no holder, and a footer position fails
     * the type check, so neither changes anything.
     */
    public void refreshItemViews(RecyclerView recyclerView, int position) {
        if (getItemViewType(position) == 0) {
            Work work = works.get(position);
            Album album = work.getAlbum();
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
            WorkViewHolder h = null;
            if (vh instanceof WorkViewHolder) {
                h = (WorkViewHolder) vh;
            }
            // Skips rows with no album and positions with no visible card holder.
            if (album != null && h != null) {
                h.titleView.setText(album.getTitle());
                h.ownerNameView.setText(album.getAuthor());
                h.infoView.setText(album.getContent());
                h.updateTimeView.setText(StringUtils.formatTimestamp(work.getCreated_at()));
                h.criticismCountView.setText(StringUtils.formatCount(album.getCriticisms_count()));
                h.likeCountView.setText(StringUtils.formatCount(album.getLike_count()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return works.size();
    }


    public class WorkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CircleImageView avatar;

        public TextView userNameView;
        public TextView noticeView;

        public View cardView;
        public ImageView workImageView;
        public TextView titleView;
        public TextView ownerNameView;
        public TextView infoView;

        public TextView bestCriticismCountView;
        public TextView bestCriticismContentView;
        public TextView updateTimeView;
        public TextView criticismCountView;
        public TextView likeCountView;


        public WorkViewHolder(View itemView) {
            super(itemView);

            avatar = (CircleImageView) itemView.findViewById(R.id.user_icon);
            userNameView = (TextView) itemView.findViewById(R.id.user_name);
            // The avatar, name, notice and card all share this handler, and onClick tells them
            // apart by view id.
            avatar.setOnClickListener(this);
            userNameView.setOnClickListener(this);

            noticeView = (TextView) itemView.findViewById(R.id.work_type_notice);
            noticeView.setOnClickListener(this);

            cardView = itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);

            workImageView = (ImageView) itemView.findViewById(R.id.work_image);
            titleView = (TextView) itemView.findViewById(R.id.work_title);
            ownerNameView = (TextView) itemView.findViewById(R.id.work_owner_name);
            infoView = (TextView) itemView.findViewById(R.id.work_info);

            bestCriticismCountView = (TextView) itemView.findViewById(R.id.best_criticism_count);
            bestCriticismContentView = (TextView) itemView.findViewById(R.id.best_criticism_content);
            updateTimeView = (TextView) itemView.findViewById(R.id.update_time);
            criticismCountView = (TextView) itemView.findViewById(R.id.criticism_count);
            likeCountView = (TextView) itemView.findViewById(R.id.zan_count);
        }

        @Override
        public void onClick(View v) {
            // One debounce for every card; a tap within 500 ms of the last accepted one is
            // ignored.
            if(SystemClock.elapsedRealtime()-lastClickTime >= 500L){
                lastClickTime = SystemClock.elapsedRealtime();
                // Read at tap time, so it reflects earlier removals; NO_POSITION, during a pending
                // layout, drops the tap.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Work work = works.get(position);
                Intent intent;
                switch (v.getId()) {
                    case R.id.user_icon:
                    case R.id.user_name:
                        intent = new Intent(fragmentRef.get().getActivity(), PersonCenterActivity.class);
                        intent.putExtra("user", gson.toJson(work.getUser()));
                        fragmentRef.get().startActivity(intent);
                        break;

                    case R.id.work_type_notice:
                        // The notice opens a criticism only on type 1 cards; on other cards the
                        // tap still resets the debounce but does nothing.
                        if (work.getWork_type() == 1) {
                            intent = new Intent(fragmentRef.get().getActivity(), CriticismDetailActivity.class);
                            intent.putExtra("criticism", gson.toJson(work.getCriticism()));
                            intent.putExtra("position", position);
                            // Started from the fragment, so the result comes back to the
                            // fragment's onActivityResult under request code 15, with the position
                            // in the intent.
                            fragmentRef.get().startActivityForResult(intent, 15);
                        }
                        break;
                    // Any other tap, on the card itself, opens the album with its position under
                    // request code 13.
                    default:

                        intent = new Intent(fragmentRef.get().getActivity(), AlbumDetailActivity.class);
                        intent.putExtra("album", gson.toJson(work.getAlbum()));
                        intent.putExtra("position", position);
                        fragmentRef.get().startActivityForResult(intent, 13);

                        break;
                }
            }

        }
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView endView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            endView = (TextView) itemView.findViewById(R.id.end_view);
        }
    }

    /**
     * Deletes by the album's ID under /works/, then removes the row right after queueing, so the
     * row is gone whether or not the request succeeds.
     */
    public void deleteAlbum(final int position) {
        Work work = works.get(position);
        String workUrl = AppConstants.stagingApiUrl + "/works/" + work.getAlbum().getID();
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.DELETE, workUrl,
                new AlbumDeleteListener(this), new AlbumDeleteErrorListener(this), fragmentRef.get().getActivity());

        RequestManager.getInstance(fragmentRef.get().getActivity()).addToRequestQueue(request);
        removeItem(position);
    }

    /**
     * Removes the row and lets the fragment load more. If only the footer is left, the footer is
     * cleared too, so the list ends up empty. Example: deleting the last card of [card, footer]
     * leaves [footer], which is then removed at 0.
     */
    public void removeItem(int position) {
        works.remove(position);
        notifyItemRemoved(position);
        fragmentRef.get().loadMoreIfNeeded();
        if (works.size() == 1 && works.get(0).getWork_type() == -1) {
            works.clear();
            notifyItemRemoved(0);
        }
    }


    /**
     * Deletes by the work's own ID rather than the album's, with WorkDeleteListener and
     * WorkListDeleteErrorListener handling the reply; the row goes at once.
     */
    public void deleteWork(final int position) {
        Work work = works.get(position);
        String workUrl = AppConstants.stagingApiUrl + "/works/" + work.getID();
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.DELETE, workUrl,
                new WorkDeleteListener(this), new WorkListDeleteErrorListener(this), fragmentRef.get().getActivity());

        RequestManager.getInstance(fragmentRef.get().getActivity()).addToRequestQueue(request);
        removeItemAfterDelete(position);
    }


    /**
     * Same steps as removeItem: remove the row, ask the fragment to load more, and clear the list
     * if only the footer is left.
     */
    public void removeItemAfterDelete(int position) {
        works.remove(position);
        notifyItemRemoved(position);
        fragmentRef.get().loadMoreIfNeeded();
        if (works.size() == 1 && works.get(0).getWork_type() == -1) {
            works.clear();
            notifyItemRemoved(0);
        }
    }


}
