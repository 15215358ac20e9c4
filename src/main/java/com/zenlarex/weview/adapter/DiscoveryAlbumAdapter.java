/*
 * Feeds a RecyclerView from a list of Work items, where a work type of -1 marks a footer row and
 * anything else an album card. Binding fills the cover, title, owner, text and like count, and
 * colours them by like state. refreshItem redraws the text fields on a holder already on screen. A
 * card tap opens AlbumDetailActivity with the album as JSON and its position, for request code 13.
 * A like tap, after a login check, animates the icon and POSTs to the staging API. All holders
 * share lastClickTime, so taps less than 500 ms apart are dropped.
 */
package com.zenlarex.weview.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.activity.AlbumDetailActivity;
import com.zenlarex.weview.activity.DiscoveryAlbumActivity;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class DiscoveryAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 控制响应事件的频率
    public long lastClickTime = 0L;

    /**
     * Every activity call (resources, login check, load-more, starting screens, request queue)
     * goes through this weak reference.
     */
    WeakReference<DiscoveryAlbumActivity> activityRef;
    private List<Work> works;
    private Gson gson;

    public DiscoveryAlbumAdapter(DiscoveryAlbumActivity activity, List<Work> works){
        activityRef = new WeakReference<>(activity);
        this.works = works;
        gson = new Gson();
    }

    @Override
    public int getItemViewType(int position) {
        // work type -1 marks the footer row
        return (works.get(position).getWork_type() == -1) ? -1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 0 inflates an album card; the only other value, -1, inflates the footer.
        if(viewType == 0){
            View adapterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_discovery_album_item, parent, false);
            viewHolder = new AlbumViewHolder(adapterView);
        }else{
            View adapterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item_footer, parent, false);
            viewHolder = new FooterViewHolder(adapterView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == 0) {
            Album album = works.get(position).getAlbum();
            AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
            // Resetting to the placeholder first stops a recycled holder from showing the previous
            // album's cover; an album with no photos keeps the placeholder.
            int resId = R.drawable.icon_camara;
            viewHolder.coverImage.setImageResource(resId);
            if(album.getPhotos().size() > 0) {
                // Uses the first photo's small image path, sized by the app's card width.
                ImageLoader.getInstance().displayImage(album.getPhotos().get(0).getImage_path_small(WeViewApplication.getInstance().mainItemCardWidth), viewHolder.coverImage);
            }
            viewHolder.titleText.setText(album.getTitle());
            viewHolder.ownerText.setText(album.getUser().getFull_name());
            viewHolder.infoText.setText(album.getContent());
            viewHolder.likeCountText.setText(StringUtils.formatCount(album.getLike_count()));

            // init like status
            if(album.getLike() == 1){
                viewHolder.likeIcon.setImageResource(R.drawable.icon_work_toolbar_liked);
                viewHolder.likeCountText.setTextColor(activityRef.get().getResources().getColor(R.color.drawer_font));
            }else{
                viewHolder.likeIcon.setImageResource(R.drawable.icon_discovery_zan);
                viewHolder.likeCountText.setTextColor(activityRef.get().getResources().getColor(R.color.colorAccent));
            }

        }else{
            // do nothing
        }
    }

    /**
     * Redraws text and like state without reloading the cover, and takes the owner from getAuthor
     * rather than the user's full name. The position must be laid out on screen, or
     * findViewHolderForAdapterPosition returns null and the cast holder is dereferenced.
     */
    public void refreshItem(RecyclerView recyclerView, int position){
        if(getItemViewType(position) == 0) {
            Album album = works.get(position).getAlbum();
            AlbumViewHolder viewHolder = (AlbumViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            viewHolder.titleText.setText(album.getTitle());
            viewHolder.ownerText.setText(album.getAuthor());
            viewHolder.infoText.setText(album.getContent());
            viewHolder.likeCountText.setText(StringUtils.formatCount(album.getLike_count()));

            // init like status
            if(album.getLike() == 1){
                viewHolder.likeIcon.setImageResource(R.drawable.icon_work_toolbar_liked);
                viewHolder.likeCountText.setTextColor(activityRef.get().getResources().getColor(R.color.drawer_font));
            }else{
                viewHolder.likeIcon.setImageResource(R.drawable.icon_discovery_zan);
                viewHolder.likeCountText.setTextColor(activityRef.get().getResources().getColor(R.color.colorAccent));
            }

        }else{
            // do nothing
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the footer row when one is present.
        return works.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View cardView, likeView;
        public ImageView coverImage, likeIcon;
        public TextView titleText, ownerText, infoText, likeCountText;

        public AlbumViewHolder(View view){
            super(view);
            cardView = view.findViewById(R.id.card_view);
            // The card and the like area share this one listener; onClick tells them apart by view
            // id.
            cardView.setOnClickListener(this);

            coverImage = (ImageView)view.findViewById(R.id.work_image);
            titleText = (TextView)view.findViewById(R.id.work_title);
            ownerText = (TextView)view.findViewById(R.id.work_owner_name);
            infoText = (TextView)view.findViewById(R.id.work_info);
            likeCountText = (TextView)view.findViewById(R.id.zan_text);
            likeIcon = (ImageView)view.findViewById(R.id.zan_image);
            likeView = view.findViewById(R.id.zan_view);
            likeView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            long now = SystemClock.elapsedRealtime();
            // Example: after an accepted tap at 1000 ms, a tap at 1300 ms is dropped (300 < 500),
            // while one at 1500 ms is accepted.
            if (now - lastClickTime >= 500) {
                lastClickTime = SystemClock.elapsedRealtime();
                int position = this.getAdapterPosition();
                // A holder being removed has no adapter position, so its click is ignored.
                if (position == RecyclerView.NO_POSITION) return;
                switch (view.getId()){
                    case R.id.zan_view: {
                        // The like request is sent only when checkLoggedIn returns true.
                        if(activityRef.get().checkLoggedIn()){
                            likeWork(view, position);
                        }
                        break;
                    }
                    // Any other id, that is the card itself, opens the detail screen.
                    default:{
                        Work work = works.get(position);
                        Intent intent = new Intent(activityRef.get(), AlbumDetailActivity.class);
                        intent.putExtra("album", gson.toJson(work.getAlbum()));
                        intent.putExtra("position", position);
                        activityRef.get().startActivityForResult(intent, 13);
                    }
                }
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView endView;

        public FooterViewHolder(View view){
            super(view);
            endView = (TextView)view.findViewById(R.id.end_view);
        }
    }

    // delete
    public void deleteWork(int position){
        // The row is taken out right away rather than waiting for the DELETE response; the
        // listeners receive this adapter.
        Work work = works.get(position);
        String url = AppConstants.stagingApiUrl + "/works/" + work.getAlbum().getID();
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.DELETE, url, new DiscoveryAlbumDeleteListener(this), new DiscoveryAlbumDeleteErrorListener(this), activityRef.get());
        RequestManager.getInstance(activityRef.get()).addToRequestQueue(request);
        removeItem(position);
    }

    public void removeItem(int position) {
        // Removing from the list before notifying keeps the adapter count in step with what the
        // RecyclerView expects.
        works.remove(position);
        notifyItemRemoved(position);
        // Runs after every removal, including the footer case below.
        activityRef.get().checkLoadMore();
        // Example: [album, footer] with position 0 deleted leaves [footer], which is then cleared
        // so the list becomes empty.
        if(works.size() == 1 && works.get(0).getWork_type() == -1){
            works.clear();
            notifyItemRemoved(0);
        }
    }

    // work like
    public void likeWork(View view, int position){
        final Album album = works.get(position).getAlbum();
        // liked is the opposite of the current state, but the return below lets only unliked
        // albums through, so liked is always 1 past that check.
        final int liked = album.getLike() == 0 ? 1 : 0;
        if(album.getLike() != 0){ return; }

        // Blocks repeat taps while the request is in flight; the view is handed to both response
        // listeners.
        view.setClickable(false);
        // Icon and count are looked up inside the tapped like view, not through the holder.
        final ImageView likeIcon = (ImageView)view.findViewById(R.id.zan_image);
        final TextView likeCountText = (TextView)view.findViewById(R.id.zan_text);
        Animation animation = AnimationUtils.loadAnimation(activityRef.get(), R.anim.scale);
        // The count and icon change when the animation ends; a failed like is taken back by its
        // listeners.
        animation.setAnimationListener(new DiscoveryAlbumLikeAnimationListener(this, liked, album, likeCountText, likeIcon));
        likeIcon.startAnimation(animation);

        String url = AppConstants.stagingApiUrl + "/work_likes";
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, url, new DiscoveryAlbumLikeResponseListener(this, album, liked, view),
                new ClickableResetListener(this, album, view), activityRef.get());
        request.addParam("work_id", album.getID() + "");
        // up carries the new state, which is 1 by the check above.
        request.addParam("up", liked + "");
        RequestManager.getInstance(activityRef.get()).addToRequestQueue(request);
    }
}
