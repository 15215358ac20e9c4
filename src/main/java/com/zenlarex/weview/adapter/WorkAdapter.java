/*
 * Binds the discovery album list: each album card shows the first photo, title, owner, text and
 * like count, and the last entry can be a footer. A tap on a card opens the album's detail screen;
 * a tap on the like area, once logged in, runs toggleLike, which plays an animation that updates
 * the count in memory and sends the like to the server, whose reply listeners confirm or undo it.
 * deleteWork removes a row at once and sends the delete in the background; removeWork also asks
 * the fragment to load more and drops a footer left alone.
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
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.fragment.DiscoveryAlbumFragment;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed in is stored, not copied, so removeWork changes the caller's list too.
     */
    private List<Work> works;
    /**
     * Reused to turn albums into JSON for the detail screen.
     */
    private Gson gson;
    /**
     * Time of the last accepted click in SystemClock.elapsedRealtime milliseconds; there is one
     * value for the whole adapter, so a click on any row blocks clicks on every row for 500 ms.
     */
    public long lastClickTime = 0;


    /**
     * The fragment is held only through a weak reference, so the adapter does not keep it alive.
     * The callbacks below call fragmentRef.get() directly and expect the fragment to still be
     * there when they run.
     */
    public WorkAdapter(DiscoveryAlbumFragment fragment, List<Work> works) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.works = works;
        gson = new Gson();
    }


    @Override
    public int getItemViewType(int position) {
        // work type -1 marks the footer, everything else is an album card
        return works.get(position).getWork_type() == -1 ? -1 : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View cardView;
        // Type 0 is an album card; the only other type getItemViewType returns is -1, the footer.
        if (viewType == 0) {
            cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_discovery_album_item, parent, false);
            holder = new WorkViewHolder(cardView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item_footer, parent, false);
            holder = new WorkFooterViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        // Footer rows have no data to bind.
        if (getItemViewType(position) == 0) {
            Album work = works.get(position).getAlbum();
            WorkViewHolder holder = (WorkViewHolder) holder2;
            // The camera placeholder is set first so a recycled card never shows the previous
            // album's photo; it stays when the album has no photos.
            holder.workImage.setImageResource(R.drawable.icon_camara);
            if (work.getPhotos().size() > 0) {
                // Only the first photo is shown, at the size held in WeViewApplication.mainItemCardWidth.
                ImageLoader.getInstance().displayImage(work.getPhotos().get(0).getImage_path_small(WeViewApplication.getInstance().mainItemCardWidth), holder.workImage);
            }
            holder.titleView.setText(work.getTitle());
            holder.ownerNameView.setText(work.getUser().getFull_name());
            holder.infoView.setText(work.getContent());
            holder.likeCountView.setText(StringUtils.formatCount(work.getLike_count()));

            // Like state 1 gets the liked icon and drawer_font count colour; any other value gets
            // the plain icon and colorAccent.
            if (work.getLike() == 1) {
                holder.likeIcon.setImageResource(R.drawable.icon_work_toolbar_liked);
                holder.likeCountView.setTextColor(fragmentRef.get().getResources().getColor(R.color.drawer_font));
            } else {
                holder.likeIcon.setImageResource(R.drawable.icon_discovery_zan);
                holder.likeCountView.setTextColor(fragmentRef.get().getResources().getColor(R.color.colorAccent));
            }
        }
    }

    /**
     * Redraws the text and like state of one row in place without touching its image. The row must
     * be laid out, since the holder found for it is used directly; the owner name here is taken
     * from getAuthor.
     */
    public void refreshLikeView(RecyclerView recyclerView, int position) {
        if (getItemViewType(position) == 0) {
            Album work = works.get(position).getAlbum();
            WorkViewHolder holder = (WorkViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            holder.titleView.setText(work.getTitle());
            holder.ownerNameView.setText(work.getAuthor());
            holder.infoView.setText(work.getContent());
            holder.likeCountView.setText(StringUtils.formatCount(work.getLike_count()));

            if (work.getLike() == 1) {
                holder.likeIcon.setImageResource(R.drawable.icon_work_toolbar_liked);
                holder.likeCountView.setTextColor(fragmentRef.get().getResources().getColor(R.color.drawer_font));
            } else {
                holder.likeIcon.setImageResource(R.drawable.icon_discovery_zan);
                holder.likeCountView.setTextColor(fragmentRef.get().getResources().getColor(R.color.colorAccent));
            }
        }

    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    /**
     * Package-visible so the like and delete listeners can reach the fragment.
     */
    WeakReference<DiscoveryAlbumFragment> fragmentRef;

    /**
     * Sends a DELETE to /works/{album ID} and removes the row straight away without waiting for
     * the reply; WorkDeleteResponseListener only shows a message.
     */
    public void deleteWork(int position) {
        Work work = works.get(position);

        String url = AppConstants.API_URL + "/works/" + work.getAlbum().getID();

        HeaderStringRequest request = new HeaderStringRequest(Request.Method.DELETE,
                url,
                new WorkDeleteResponseListener(this),
                new WorkDeleteErrorListener(this), fragmentRef.get().getActivity());
        RequestManager.getInstance(fragmentRef.get().getActivity()).addToRequestQueue(request);

        removeWork(position);
    }

    /**
     * Removes one row and tells the RecyclerView; the fragment then decides whether to load more.
     * If only the footer is left, e.g. [album, footer] after removing position 0, the footer goes
     * too and the list ends empty.
     */
    public void removeWork(int position) {
        works.remove(position);
        notifyItemRemoved(position);
        fragmentRef.get().loadMoreIfNeeded();

        if (works.size() == 1 && works.get(0).getWork_type() == -1) {
            works.clear();
            notifyItemRemoved(0);
        }
    }

    /**
     * Holds one album card's views; the card and the like area both send clicks to onClick, told
     * apart by view ID.
     */
    public class WorkViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        public View cardView;
        public ImageView workImage;
        public TextView titleView;
        public TextView ownerNameView;
        public TextView infoView;
        public TextView likeCountView;
        public ImageView likeIcon;
        public View likeView;

        public WorkViewHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);
            workImage = (ImageView) v.findViewById(R.id.work_image);
            titleView = (TextView) v.findViewById(R.id.work_title);
            ownerNameView = (TextView) v.findViewById(R.id.work_owner_name);
            infoView = (TextView) v.findViewById(R.id.work_info);
            likeCountView = (TextView) v.findViewById(R.id.zan_text);
            likeIcon = (ImageView) v.findViewById(R.id.zan_image);
            likeView = v.findViewById(R.id.zan_view);
            likeView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // ignore clicks that follow the previous one within 500 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                return;
            }else {
                lastClickTime = SystemClock.elapsedRealtime();
                int position = getAdapterPosition();
                // The row may have been removed since the click, and then there is no work to act
                // on.
                if (position == RecyclerView.NO_POSITION) return;
                switch (v.getId()) {
                    case R.id.zan_view:
                        // ensureLoggedIn decides whether the like goes ahead; a false result drops
                        // the click.
                        if (fragmentRef.get().ensureLoggedIn()) {
                            toggleLike(v,position);
                        }
                        break;
                    // Any other ID, which here is the card itself, opens the detail screen with
                    // the album as JSON and its position; the result comes back to the fragment
                    // under request code 13.
                    default:
                        Work work = works.get(position);
                        Intent intent = new Intent(fragmentRef.get().getActivity(), AlbumDetailActivity.class);
                        intent.putExtra("album", gson.toJson(work.getAlbum()));
                        intent.putExtra("position", position);
                        fragmentRef.get().startActivityForResult(intent, 13);
                }
            }

        }


    }

    /**
     * Only an album not yet liked is changed; a liked one is left as is. The like view stays
     * unclickable from here until LikeResponseListener or LikeErrorListener re-enables it, so a
     * second tap cannot send a duplicate request.
     */
    public void toggleLike(View v, int position) {
        Album work = works.get(position).getAlbum();

        if (work.getLike() == 0) {
            v.setClickable(false);
            final ImageView likeIcon = (ImageView) v.findViewById(R.id.zan_image);
            final TextView likeCountView = (TextView) v.findViewById(R.id.zan_text);
            //render on the screen directly
            int newLikeState = 0;
            // Always 1 here, as the outer check already requires a like of 0.
            if (work.getLike() == 0)
                newLikeState = 1;
            // The icon and count change when the scale animation ends, not when the server
            // answers. The reply sets the album's like flag, or takes the change back on failure.
            Animation animation = AnimationUtils.loadAnimation(fragmentRef.get().getActivity(), R.anim.scale);
            animation.setAnimationListener(new LikeAnimationListener(this, newLikeState,work,likeCountView,likeIcon));
            likeIcon.startAnimation(animation);

            //send request to change the like value on server
            String url = AppConstants.API_URL + "/work_likes";
            HeaderStringRequest request = new HeaderStringRequest(
                    Request.Method.POST,
                    url,
                    new LikeResponseListener(this, work, newLikeState,v),
                    new LikeErrorListener(this,work,v), fragmentRef.get().getActivity());
            // The server gets the album's ID as work_id and the new state as up.
            request.addParam("work_id", work.getID() + "");
            request.addParam("up", newLikeState + "");
            RequestManager.getInstance(fragmentRef.get().getActivity()).addToRequestQueue(request);
        }
    }

    /**
     * Footer row; onBindViewHolder binds nothing to it.
     */
    public class WorkFooterViewHolder extends RecyclerView.ViewHolder {
        public TextView endView;

        public WorkFooterViewHolder(View v) {
            super(v);
            endView = (TextView) v.findViewById(R.id.end_view);
        }
    }

}
