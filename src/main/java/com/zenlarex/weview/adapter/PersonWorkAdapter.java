/*
 * Drives a person's centre screen as a RecyclerView list of Work entries. An entry with work type
 * -1 becomes a footer row showing its category; every other entry becomes a card with an album's
 * image, texts and counts, plus a header line picked by work type. Tapping a card opens the album
 * or criticism detail screen for result, passing the entry as JSON along with its position.
 * deleteAlbum and deleteWork queue a DELETE request and remove the row at once, then ask the
 * activity to load more.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.activity.AlbumDetailActivity;
import com.zenlarex.weview.activity.CriticismDetailActivity;
import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Criticism;
import com.zenlarex.weview.entity.Work;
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

public class PersonWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean isOwner;
    /**
     * Shared by every WorkViewHolder, so the click debounce applies across all rows rather than
     * per row.
     */
    public long lastClickTime = 0;

    private List<Work> works;
    private Gson gson;
    /**
     * Read once at construction and combined with pixel values to size the criticism preview.
     */
    private int screenWidth;

    WeakReference<PersonCenterActivity> activityRef;

    public PersonWorkAdapter(PersonCenterActivity pcActivity, List<Work> works, boolean isOwner){
        activityRef = new WeakReference<PersonCenterActivity>(pcActivity);

        this.works = works;
        this.isOwner = isOwner;
        this.gson = new Gson();

        screenWidth = DisplayUtil.getScreenWidth(pcActivity);
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the footer entry. Every other work type, unknown ones included, maps to card
        // type 0, which onCreateViewHolder and onBindViewHolder branch on.
        return works.get(position).getWork_type() == -1 ? -1 : 0;
    }

    @Override
    public int getItemCount() {
        return works.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Only type 0 gets a card; any other type, in practice -1, gets the footer layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item, parent, false);
            vh = new WorkViewHolder(v);
        }else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item_footer, parent, false);
            vh = new FooterViewHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {

            WorkViewHolder viewHolder = (WorkViewHolder)holder;
            Work work = works.get(position);
            Album album = work.getAlbum();

            // The placeholder is set first because holders are recycled. Without it, a card whose
            // album has no photos would keep the previous item's image.
            viewHolder.workImage.setImageResource(R.drawable.icon_camara);
            if (album.getPhotos().size() > 0) {

                ImageLoader.getInstance().displayImage(album.getPhotos().get(0).getImage_path_small(WeViewApplication.getInstance().mainItemCardWidth), viewHolder.workImage);

            }
            viewHolder.workTitle.setText(album.getTitle());
            viewHolder.ownerName.setText(album.getAuthor());
            viewHolder.workInfo.setText(album.getContent());
            Criticism criticism = work.getCriticism();

            viewHolder.updateTime.setText(StringUtils.formatTimestamp(work.getCreated_at()));
            viewHolder.criticismCount.setText(StringUtils.formatCount(album.getCriticisms_count()));
            viewHolder.zanCount.setText(StringUtils.formatCount(album.getLike_count()));

            // Reset for the same recycling reason. Type 4 rows keep this default icon because
            // their branch sets none.
            viewHolder.userIcon.setImageResource(R.drawable.icon_add_pressed);

            // Case 2 has no break and runs on into default, so it gets the criticism icon plus the
            // default label, which picks the article text because the type is 2. The type 4 case
            // comes last and simply ends the switch.
            switch (work.getWork_type()){
                case 1: { // 评论
                    viewHolder.userIcon.setImageResource(R.drawable.icon_criticism);
                    viewHolder.userName.setText("发表点评:");

                    // The preview width is the screen width minus a 60dp allowance and minus the
                    // measured pixel width of the label. For example, with a 1080 px screen, 60dp
                    // at 180 px and a 200 px label, 700 px remain; that width is passed to
                    // truncateToWidth together with 2 and the notice's paint.
                    Rect bounds = new Rect();
                    Paint textPaint = viewHolder.userName.getPaint();
                    String tempString = "发表点评:";
                    textPaint.getTextBounds(tempString, 0, tempString.length(), bounds);
                    int i1 = bounds.width();
                    int i2 = DensityUtils.dpToPx(60.0F, activityRef.get());
                    int i3 = screenWidth - i2 - i1 ;

                    String noticeText = StringUtils.truncateToWidth(criticism.getContent(), i3, 2, viewHolder.noticeView.getPaint());
                    viewHolder.noticeView.setText( noticeText );
                    viewHolder.noticeView.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: { // 评论文章
                    viewHolder.userIcon.setImageResource(R.drawable.icon_criticism);
                }
                default: { // 作品
                    viewHolder.userName.setText(work.getWork_type() == 2? "发表评论文章" : "发表作品");
                    viewHolder.noticeView.setVisibility(View.GONE);
                    break;
                }
                case 4: { // 推荐
                    viewHolder.noticeView.setVisibility(View.GONE);
                    // Reads the album's work type, not the entry's, to choose between the two
                    // recommendation labels.
                    viewHolder.userName.setText(album.getWork_type() == 2? "推荐评论文章" : "推荐作品");
                }
            }

        }else { // getItemViewType(position) == -1
            FooterViewHolder footerViewHolder = (FooterViewHolder)holder;
            // The footer entry is a Work too; its category field carries the footer text.
            Work work = works.get(position);
            footerViewHolder.titleView.setText(work.getCategory());
        }
    }

    /**
     * Rewrites the text fields of the card at pos from current list data without a full rebind, so
     * the image and header line stay as they are. findViewHolderForAdapterPosition returns null
     * for a row that is not laid out, and then nothing happens; footer rows and entries without an
     * album are skipped as well.
     */
    public void refreshItemViews(RecyclerView recyclerView, int pos) {
        if (getItemViewType(pos) == 0) {
            Work work = works.get(pos);
            Album album = work.getAlbum();

            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(pos);
            WorkViewHolder workViewHolder = null;
            if (viewHolder instanceof WorkViewHolder) {
                workViewHolder = (WorkViewHolder) viewHolder;
            }

            if (album != null && workViewHolder != null) {
                workViewHolder.workTitle.setText(album.getTitle());
                workViewHolder.ownerName.setText(album.getAuthor());
                workViewHolder.workInfo.setText(album.getContent());

                workViewHolder.updateTime.setText(StringUtils.formatTimestamp(work.getCreated_at()));
                workViewHolder.criticismCount.setText(StringUtils.formatCount(album.getCriticisms_count()));
                workViewHolder.zanCount.setText(StringUtils.formatCount(album.getLike_count()));
            }
        }
    }

    /**
     * Card row holder. The notice line and the whole card both use this holder as their click
     * listener, and onClick tells them apart by view id.
     */
    public class WorkViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public CircleImageView userIcon;
        public TextView userName;
        public TextView noticeView;
        public View cardView;
        public ImageView workImage;
        public TextView workTitle;
        public TextView ownerName;
        public TextView workInfo;
        public TextView bestCriticismCount;
        public TextView bestCriticismContent;
        public TextView updateTime;
        public TextView criticismCount;
        public TextView zanCount;

        public WorkViewHolder(View itemView) {
            super(itemView);
            userIcon = (CircleImageView) itemView.findViewById(R.id.user_icon);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            noticeView = (TextView) itemView.findViewById(R.id.work_type_notice);
            noticeView.setOnClickListener(this);
            cardView = itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);
            workImage = (ImageView) itemView.findViewById(R.id.work_image);
            workTitle = (TextView) itemView.findViewById(R.id.work_title);
            ownerName = (TextView) itemView.findViewById(R.id.work_owner_name);
            workInfo = (TextView) itemView.findViewById(R.id.work_info);
            bestCriticismCount = (TextView) itemView.findViewById(R.id.best_criticism_count);
            bestCriticismContent = (TextView) itemView.findViewById(R.id.best_criticism_content);
            updateTime = (TextView)itemView.findViewById(R.id.update_time);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)updateTime.getLayoutParams();
            updateTime.setLayoutParams(layoutParams);
            updateTime.requestLayout();

            criticismCount = (TextView) itemView.findViewById(R.id.criticism_count);
            zanCount = (TextView) itemView.findViewById(R.id.zan_count);

        }

        @Override
        public void onClick(View v) {
            // A click within 500 ms of the last accepted click is ignored: after a click at 9,700
            // ms, one at 10,000 ms is dropped, while one at 10,300 ms goes through.
            // elapsedRealtime is not affected by wall-clock changes.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            int pos = getAdapterPosition();
            // A holder has no adapter position while its removal is pending, for example right
            // after removeAlbumItem; indexing works with NO_POSITION would throw.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Work work = works.get(pos);

            switch (v.getId()) {

                case R.id.work_type_notice:
                    // The notice is visible only on type 1 rows, and taps coming from any other
                    // type are ignored.
                    if (work.getWork_type() == 1) {
                        Intent intent = new Intent(activityRef.get(), CriticismDetailActivity.class);
                        intent.putExtra("criticism", gson.toJson(work.getCriticism()));
                        intent.putExtra("position", pos);
                        // Request code 15 separates this launch from the album detail launch,
                        // which uses 13.
                        activityRef.get().startActivityForResult(intent, 15);
                    }
                    break;

                // Any other clicked view, in practice the card, opens the album detail screen with
                // the album serialized as JSON.
                default: {
                    Intent intent = new Intent(activityRef.get(), AlbumDetailActivity.class);
                    intent.putExtra("album", gson.toJson(work.getAlbum()));
                    intent.putExtra("position", pos);
                    activityRef.get().startActivityForResult(intent, 13);
                }

            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.end_view);
        }
    }

    // 删除作品
    public void deleteAlbum(int position) {

        Work work = works.get(position);

        // This DELETE targets the album's ID, whereas deleteWork uses the work entry's own ID.
        String url = AppConstants.stagingApiUrl + "/works/" + work.getAlbum().getID();
        HeaderStringRequest req = new HeaderStringRequest(Request.Method.DELETE, url, new AlbumDeleteSuccessListener(this), new PersonAlbumDeleteErrorListener(this), activityRef.get());
        RequestManager.getInstance(activityRef.get()).addToRequestQueue(req);

        // The row is removed as soon as the request is queued, before any reply;
        // AlbumDeleteSuccessListener only shows a message.
        removeAlbumItem(position);
    }

    public void removeAlbumItem(int position) {
        // Removes the entry and notifies a single-item removal, so only that row animates out;
        // position must be valid for the list.
        works.remove(position);
        notifyItemRemoved(position);

        // Runs before the footer check, while the footer entry is still in the list.
        activityRef.get().loadMoreIfNeeded();

        // When only the footer entry remains, it is removed as well. For example, deleting the
        // only card from [card, footer] leaves [footer], which is then cleared to [].
        if (works.size()== 1 &&
                works.get(0).getWork_type() == -1) {
            works.clear();
            notifyItemRemoved(0);
        }
    }

    public void deleteWork(int position) {

        Work work = works.get(position);

        // Follows the same flow as deleteAlbum, but addresses the work entry by its own ID and
        // uses the work delete listeners.
        String url = AppConstants.stagingApiUrl + "/works/" + work.getID();
        HeaderStringRequest req = new HeaderStringRequest(Request.Method.DELETE, url, new WorkDeleteSuccessListener(this), new PersonWorkDeleteErrorListener(this), activityRef.get());
        RequestManager.getInstance(activityRef.get()).addToRequestQueue(req);

        removeWorkItem(position);
    }

    /**
     * Same removal steps as removeAlbumItem, including clearing a lone footer.
     */
    public void removeWorkItem(int position) {
        works.remove(position);
        notifyItemRemoved(position);

        activityRef.get().loadMoreIfNeeded();

        if (works.size()== 1 &&
                works.get(0).getWork_type() == -1) {
            works.clear();
            notifyItemRemoved(0);
        }
    }
}
