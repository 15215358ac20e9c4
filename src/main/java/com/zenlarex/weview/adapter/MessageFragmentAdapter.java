/*
 * Adapter for the message hub list. There is one row per entry in the message_fragment_titles
 * array, each with a fixed icon and a red dot driven by unreadFlags. A row tap goes through
 * MessageFragmentClickListener, which opens the matching screen and calls clearUnread. clearUnread
 * zeroes the flag, redraws, hides the mapped RedDotManager dot and posts a PushInfo on the default
 * EventBus. The titles, iconResIds and unreadFlags must share one row order.
 */
package com.zenlarex.weview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.jpush.PushInfo;
import com.zenlarex.weview.util.RedDotManager;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class MessageFragmentAdapter extends RecyclerView.Adapter{

    WeakReference<Context> context;
    private String[] titles;
    private LayoutInflater inflater;

    public long lastClickTime = 0;

    /**
     * bindTab indexes this by position, so the titles array must not hold more than these six
     * entries.
     */
    private int[] iconResIds = new int[6];
    /**
     * One value per row, where 0 means read; rows past the end of the list keep their dot
     * unchanged.
     */
    private List<Integer> unreadFlags;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindTab((ViewHolder) holder, position);
    }

    public MessageFragmentAdapter(Context context, List<Integer> unreadFlags) {
        // The titles array is read first; its length alone sets getItemCount.
        titles = context.getResources().getStringArray(R.array.message_fragment_titles);
        this.context = new WeakReference(context);
        this.unreadFlags = unreadFlags;
        inflater = LayoutInflater.from(context);
        initIcons();
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.length;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        return new ViewHolder(inflater.inflate(R.layout.adapter_message_fragment_item, parent, false));
    }

    public void bindTab(ViewHolder holder, int position){
        holder.title.setText(titles[position]);
        holder.icon.setImageResource(iconResIds[position]);

        // A row without a flag keeps whatever dot visibility its recycled view last had.
        if(position < unreadFlags.size()){
            // Any non-zero count shows the dot; for example, flags [0, 3] hide row 0's dot and
            // show row 1's.
            if(unreadFlags.get(position) == 0){
                holder.redDot.setVisibility(View.INVISIBLE);
            }else {
                holder.redDot.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        ImageView icon;
        View redDot;
        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.message_fragment_title);
            icon = (ImageView) itemView.findViewById(R.id.message_icon);
            redDot = itemView.findViewById(R.id.message_red_dot);
            itemView.setOnClickListener(new MessageFragmentClickListener(this, MessageFragmentAdapter.this));
        }
    }

    private void initIcons(){
        iconResIds[0] = R.drawable.icon_new_friend;
        iconResIds[1] = R.drawable.icon_criticism;
        iconResIds[2] = R.drawable.icon_reply;
        iconResIds[3] = R.drawable.icon_invite_criticism;
        iconResIds[4] = R.drawable.icon_like;
        iconResIds[5] = R.drawable.icon_system_notification;
    }

    public void setUnreadFlags(List<Integer> unreadFlags) {
        this.unreadFlags = unreadFlags;
        // The list itself is stored, so clearUnread later writes zeros into the caller's list.
        notifyDataSetChanged();
    }

    public void clearUnread(int index){

        // An index past the end of the flags list changes nothing: no flag, redraw, dot or event.
        if(index < unreadFlags.size()){
            unreadFlags.set(index, 0);
            notifyDataSetChanged();

            int type = 0;

            // Maps the list position to the red dot type
            switch (index){
                case 0:
                    type = 0;
                    break;
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
                case 3:
                    type = 5;
                    break;
                case 4:
                    type = 3;
                    break;
                case 5:
                    type = 4;
                    break;
            }
            RedDotManager.getInstance().hideDot(type);
            PushInfo pushInfo = new PushInfo(1);
            EventBus.getDefault().post(pushInfo);
        }

    }
}
