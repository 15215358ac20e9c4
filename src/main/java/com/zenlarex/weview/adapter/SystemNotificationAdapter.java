/*
 * Shows SystemNotification items as swipeable RecyclerView rows with expandable text, and deletes
 * a notification on the server when its row's delete button is tapped. Binding gives each row
 * listeners from this package that use the adapter's notifications, contextRef and lastClickTime
 * fields. The delete listener removes the row locally and then calls deleteNotification. The
 * Volley response and error callbacks of that request report the outcome to the host activity. The
 * list and the expand-state array come from the caller and are used directly.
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

import com.android.volley.Request;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.zenlarex.weview.R;
import com.zenlarex.weview.custom_layout.ToggleTextView;
import com.zenlarex.weview.entity.SystemNotification;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.zenlarex.weview.widget.MyExpandableTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class SystemNotificationAdapter extends RecyclerSwipeAdapter {

    String tag = this.getClass().getName();
    /**
     * deleteNotification appends the id, so id 7 gives stagingApiUrl followed by
     * /messages/system/7.
     */
    private final String notificationsUrl = AppConstants.stagingApiUrl + "/messages/system/";
    /**
     * Elapsed-realtime milliseconds of the last accepted click. Only the delete listener sets it,
     * while both click listeners compare against it with a 500 ms window.
     */
    long lastClickTime = 0;
    WeakReference<Context> contextRef;
    List<SystemNotification> notifications;
    private LayoutInflater inflater;
    private SparseBooleanArray expandStates;//记忆notifications每个item的展开/折叠状态。下标同notifications


    /**
     * Keeps only a weak reference to the context; the inflater is taken from it once, here.
     */
    public SystemNotificationAdapter(Context c, List<SystemNotification> notifications, SparseBooleanArray expandState) {
        this.contextRef = new WeakReference<>(c);
        this.notifications = notifications;
        this.inflater = LayoutInflater.from(c);
        this.expandStates = expandState;
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position returns the same id, the R.id.swipe layout inside
        // adapter_msg_system_notification_item.
        return R.id.swipe;
    }


    public SystemNotificationViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SystemNotificationViewHolder(inflater.inflate(R.layout.adapter_msg_system_notification_item, parent, false));
    }


    /**
     * Fills the row from notifications.get(position): the title, the formatted creation time, and
     * the expandable content with the shared state array and this index. The delete listener keeps
     * this position, and later rows get fresh positions when a delete rebinds them.
     */
    public void bindItemViewHolder(final SystemNotificationViewHolder holder, final int position) {

        //set show mode.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        // Handling different events when swiping
        holder.swipeLayout.addSwipeListener(new SystemNotificationSwipeListener(this));

        SystemNotification notification = notifications.get(position);

        holder.titleText.setText(notification.getTitle());
        holder.dateText.setText(StringUtils.formatTimestamp(notification.getCreated_at()));
        holder.detailText.setContent(notification.getContent(), expandStates, position);

        // 点击该条消息
        holder.detailLayout.setOnClickListener(new SystemNotificationClickListener(this));

        // 删除该条消息
        holder.deleteButton.setOnClickListener(new SystemNotificationDeleteClickListener(this, holder, position, notification));

        // Gives the row and its position to the inherited swipe item manager, the same one the
        // delete listener tells to close all items.
        mItemManger.bindView(holder.itemView, position);
    }


    @Override
    public int getItemCount() {
        // A null notifications list yields zero rows.
        return notifications == null ? 0 : notifications.size();
    }


    /**
     * When offline, only a Snackbar on the given view appears and no request is made. When online,
     * the URL is logged through LogUtil.error and a DELETE is queued.
     */
    public void deleteNotification(int msgID, View view) {

        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            Snackbar.make(view, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        } else {
            String url = notificationsUrl + msgID;

            LogUtil.error(tag, "url = " + url);

            // Success goes to SystemNotificationResponseListener and failure to
            // SystemNotificationErrorListener; each shows its message through the host activity.
            HeaderStringRequest loginRequest = new HeaderStringRequest(Request.Method.DELETE, url, new SystemNotificationResponseListener(this), new SystemNotificationErrorListener(this), contextRef.get());

            RequestManager.getInstance(contextRef.get()).addToRequestQueue(loginRequest);
        }
    }


    @Override
    public SystemNotificationAdapter.SystemNotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The cast holds because onCreateViewHolder only creates SystemNotificationViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((SystemNotificationViewHolder) holder, position);
    }

    /**
     * Looks up the row's views once. The expand listener set here finds its row by
     * getAdapterPosition when it fires, so it needs no rebinding.
     */
    public class SystemNotificationViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        TextView titleText;
        MyExpandableTextView detailText;
        TextView dateText;
        ToggleTextView expandCollapse;
        LinearLayout deleteButton;
        RelativeLayout detailLayout;

        SystemNotificationViewHolder(View itemView) {
            super(itemView);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            titleText = (TextView) itemView.findViewById(R.id.comment_label);
            detailText = (MyExpandableTextView) itemView.findViewById(R.id.msg_detail);
            dateText = (TextView) itemView.findViewById(R.id.create_date);
            expandCollapse = (ToggleTextView) itemView.findViewById(R.id.my_expand_collapse);

            detailText.setOnExpandStateChangeListener(new SystemNotificationExpandStateListener(this, SystemNotificationAdapter.this));
            deleteButton = (LinearLayout) itemView.findViewById(R.id.item_delete);
            detailLayout = (RelativeLayout) itemView.findViewById(R.id.item_detail);

        }

    }
}
