/*
 * Shows a list of albums in a RecyclerView and picks each row's layout from the album's work type.
 * A null or empty list still yields one row of type -2, which shows a placeholder image. Binding
 * puts the first photo's small image, sized to the application's card width, over a camera icon
 * through Universal Image Loader. Text rows also get the title, author and content. Tapping an
 * image or info row sends the album as Gson JSON to the album detail screen, and tapping the end
 * row opens the album owner's person center.
 */
package com.zenlarex.weview.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.activity.AlbumDetailActivity;
import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Photo;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.util.StringUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private LayoutInflater inflater;
    /**
     * Held weakly so the adapter does not keep the context alive; every intent and startActivity
     * call reads it through get().
     */
    private WeakReference<Context> context;
    /**
     * The caller's list itself, not a copy; both the row count and the view type are read from it
     * on every call.
     */
    private List<Album> albums;

    public AlbumAdapter(Context context, List<Album> albums)
    {
        this.context = new WeakReference<Context>(context);
        this.albums = albums;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns -2 for a null or empty list, which matches the single row getItemCount reports in
     * that case. Otherwise the album's work type is the view type: for example, work type 2 picks
     * the text layout and 0 the image layout.
     */
    @Override
    public int getItemViewType(int position)
    {
        int eae_type = 0;

        if( this.albums == null || this.albums.size() == 0 )
        {
            return -2;
        }
        else
        {
            eae_type = this.albums.get(position).getWork_type();
        }

        return eae_type;
    }

    /**
     * View types map to layouts as follows: -1 gives the end row, -2 and 0 give the image row, and
     * 2 gives the text row. Any other type inflates the image layout and wraps it in an
     * AlbumInfoViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;

        switch (viewType)
        {
            case -1:
            {
                View itemView = inflater.inflate(R.layout.adapter_suggested_users_item_end, parent, false);
                EndItemViewHolder viewHolder = new EndItemViewHolder( itemView );
                holder = viewHolder;
            }
            break;
            case -2:
            {
                View itemView = inflater.inflate(R.layout.adapter_suggested_users_img_item, parent, false);
                ImageViewHolder viewHolder = new ImageViewHolder( itemView );
                holder = viewHolder;
            }
            break;
            case 0:
            {
                View itemView = inflater.inflate(R.layout.adapter_suggested_users_img_item, parent, false);
                holder = new ImageViewHolder( itemView );
            }
            break;
            case 2:
            {
                View v = inflater.inflate(R.layout.adapter_suggested_users_text_item, parent, false);
                AlbumInfoViewHolder vh = new AlbumInfoViewHolder(v);
                holder = vh;
            }
            break;
            default:
            {
                View itemView = inflater.inflate(R.layout.adapter_suggested_users_img_item, parent, false);
                holder = new AlbumInfoViewHolder( itemView );
            }
            break;
        }
        return holder;
    }

    /**
     * Dispatches on the same type getItemViewType returned, so each cast matches the holder class
     * created for that type. Types other than 0, 2 and -2 are left unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        String image = null;

        switch( getItemViewType(position) )
        {
            case 0:
            {
                Album album = this.albums.get(position);
                ImageViewHolder imgHolder = (ImageViewHolder) holder;
                // Only the first photo is used, so every album of this type needs at least one
                // photo. The width passed selects the small image size for a card.
                image = ((Photo) album.getPhotos().get(0)).getImage_path_small(WeViewApplication.getInstance().mainItemCardWidth);
                // Clears the album background that the empty-state branch may have left on a
                // recycled holder.
                imgHolder.image.setBackgroundResource(0);
                // The camera icon stays if the path is blank, and is replaced once the loader
                // finishes otherwise.
                imgHolder.image.setImageResource( R.drawable.icon_camara );
                if( !StringUtils.isBlank(image) ) ImageLoader.getInstance().displayImage(image, imgHolder.image); /*UIL*/
            }
            break;
            case 2:
            {
                Album album = this.albums.get(position);
                AlbumInfoViewHolder viewHolder = (AlbumInfoViewHolder) holder;

                viewHolder.titleText.setText(album.getTitle());
                viewHolder.authorText.setText(album.getUser().getFull_name());
                viewHolder.infoText.setText(album.getContent());
                // Same first-photo rule as image rows: get(0) requires a non-empty photo list.
                image = ((Photo) album.getPhotos().get(0)).getImage_path_small(WeViewApplication.getInstance().mainItemCardWidth);
                viewHolder.imageView.setImageResource( R.drawable.icon_camara );
                if( !StringUtils.isBlank(image) ) ImageLoader.getInstance().displayImage(image, viewHolder.imageView); /*UIL*/
            }
            break;
            case -2:
            {
                ImageViewHolder imgHolder = (ImageViewHolder) holder;
                // Empty state: album background plus the no-work icon, with no album behind the
                // row.
                imgHolder.image.setBackgroundResource(R.drawable.album_background);
                imgHolder.image.setImageResource( R.drawable.icon_no_work );
                break;
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // At least one row is always reported so the empty-state row can appear.
        return ( this.albums == null || this.albums.size() == 0 ) ? 1 : this.albums.size();
    }

    /**
     * Row that opens the person center of the album's owner, passing the user as JSON under the
     * key user.
     */
    public class EndItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        EndItemViewHolder(View itemView)
        {
            super(itemView);
            itemView.setOnClickListener( this );
        }

        @Override
        public void onClick(View v)
        {
            User user;
            Album album = albums.get(getAdapterPosition());
            Gson gson = new Gson();
            user = album.getUser();
            Intent intent = new Intent(context.get(), PersonCenterActivity.class);
            intent.putExtra("user", gson.toJson(user));
            context.get().startActivity(intent);
        }
    }

    /**
     * The whole item view is cast to ImageView, so the inflated layout's root must be an
     * ImageView.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView image;

        ImageViewHolder(View v)
        {
            super(v);
            image = (ImageView) v;
            v.setOnClickListener( this );
        }
        @Override
        public void onClick(View v)
        {
            Album album;
            // Keeps the empty-state row, which has no album, from opening the detail screen.
            if(albums!=null && albums.size() != 0)
            {
                album = albums.get(getAdapterPosition());

                Gson gson = new Gson();
                Intent intent = new Intent(context.get(), AlbumDetailActivity.class);
                intent.putExtra("album", gson.toJson(album));
                context.get().startActivity(intent);
            }
        }
    }

    /**
     * The null checks let the typefaces be skipped for a layout without the title or info view;
     * clicks anywhere on the row open the album detail.
     */
    public class AlbumInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView titleText;
        TextView authorText;
        ImageView imageView;
        TextView infoText;

        AlbumInfoViewHolder(View v)
        {
            super(v);

            titleText = (TextView) v.findViewById(R.id.work_title);
            if( titleText != null ) titleText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
            authorText = (TextView) v.findViewById(R.id.author_name);
            imageView = (ImageView) v.findViewById(R.id.work_image);
            infoText = (TextView) v.findViewById(R.id.work_info);
            if( infoText != null ) infoText.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
            v.setOnClickListener( this );
        }

        @Override
        public void onClick(View v)
        {
            Album album;
            // Same guard as image rows: the placeholder row has no album to open.
            if(albums!=null && albums.size() != 0)
            {
                album = albums.get(getAdapterPosition());

                Gson gson = new Gson();
                Intent intent = new Intent(context.get(), AlbumDetailActivity.class);
                intent.putExtra("album", gson.toJson(album));
                context.get().startActivity(intent);
            }
        }
    }
}
