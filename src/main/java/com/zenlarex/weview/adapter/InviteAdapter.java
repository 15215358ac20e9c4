/*
 * Lists critics who can be invited to comment on the work given by workId, each row with an invite
 * toggle. Tapping the toggle sends an invite POST or a cancel DELETE, chosen by the current flag,
 * then flips the flag. It then posts a type 3 PushInfo on EventBus with the enabled state, the
 * user ID and the criticism as JSON. With no network a Snackbar shows and the toggle is put back.
 * Tapping the name, portrait or identity opens that user's person center.
 */
package com.zenlarex.weview.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.PersonCenterActivity;
import com.zenlarex.weview.entity.InviteCriticism;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.jpush.PushInfo;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter {
    public String tag = getClass().getName();

    private WeakReference<Context> context;
    private List<InviteCriticism> criticisms;
    private LayoutInflater inflater;
    private long lastClickTime = 0;
    /**
     * Set to the tapped row's criticism just before its profile opens, and kept afterwards.
     */
    private InviteCriticism selectedCriticism;
    /**
     * Work sent as work_id by both the invite and the cancel request.
     */
    private int workId = 0;
    Gson gson = new Gson();

    public InviteAdapter(Context context, List<InviteCriticism> criticisms, int workId)
    {
        this.context = new WeakReference<Context>(context);
        this.criticisms = criticisms;
        this.inflater = LayoutInflater.from(context);
        this.workId = workId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder( (InviteViewHolder)holder, position);
    }

    public InviteViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.adapter_invite_criticism_list_item, parent, false);
        InviteViewHolder holder = new InviteViewHolder(v);
        return holder;
    }

    /**
     * Any exception while binding, such as a criticism without a user, is printed and leaves the
     * row partly bound.
     */
    public void bindHolder(final InviteViewHolder holder, int position) {
        try{
            final InviteCriticism criticism = criticisms.get(position);
            holder.nameText.setText(criticism.getUser().getFull_name());

            if( StringUtils.isBlank(criticism.getUser().getPortrait_image())) holder.icon.setImageResource(R.drawable.icon_account);
            else ImageLoader.getInstance().displayImage(criticism.getUser().getPortrait_image(), holder.icon); /* UIL */
            if( !StringUtils.isBlank(criticism.getUser().getIdentity())) holder.identityText.setText(criticism.getUser().getIdentity());
            else holder.identityText.setText("");
            // Set from the stored flag on every bind, so a recycled row shows this criticism's
            // state.
            holder.inviteToggle.setChecked(criticism.getIsInvited());
            // A new listener is made on each bind, capturing this row's criticism and holder. By
            // the time onClick runs, the ToggleButton has already flipped its own checked state.
            holder.inviteToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isInvited = criticism.getIsInvited();
                    // The request is chosen from the flag before it is flipped. With the network
                    // unavailable no request went out, so the toggle goes back and nothing changes.
                    if( isInvited ) cancelInvite(v, criticism.getUser());
                    else inviteUser(v, criticism.getUser());
                    if (!NetworkUtils.isNetworkAvailable(context.get())) { holder.inviteToggle.setChecked(isInvited); return; }
                    criticism.setIsInvited(!isInvited);

                    PushInfo pushInfo = new PushInfo(3);
                    pushInfo.setEnabled(criticism.getIsInvited());     // true--invited; false-canceled to invite
                    // The invited user's ID travels in the level field.
                    pushInfo.setLevel(criticism.getUser().getID());
                    pushInfo.setMessage(gson.toJson(criticism));
                    EventBus.getDefault().post( pushInfo );
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null == criticisms) ? 0 : criticisms.size();
    }

    /**
     * POSTs work_id and user_id as form parameters to /work_invite; with no network it only shows
     * a Snackbar on the tapped view.
     */
    public void inviteUser(View v, final User user)
    {
        if (!NetworkUtils.isNetworkAvailable(context.get())){
            Snackbar.make(v, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        }
        else{
            String str = AppConstants.stagingApiUrl + "/work_invite";
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, str,
                    new InviteResponseListener(this), new InviteErrorListener(this), context.get() );
            request.addParam("work_id", "" + workId);
            request.addParam("user_id", "" + user.getID());
            RequestManager.getInstance(context.get()).addToRequestQueue(request);
        }
    }

    public void cancelInvite(View v, User user)
    {
        if (!NetworkUtils.isNetworkAvailable(context.get())){
            Snackbar.make(v, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        }
        else{
            // The cancel request sends its IDs in the query string: workId 7 and user 42 give
            // /work_invite/0?work_id=7&user_id=42.
            String str = AppConstants.stagingApiUrl + "/work_invite/0";
            str += "?work_id=" + workId;
            str += "&user_id=" + user.getID();
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.DELETE, str,
                    new CancelInviteResponseListener(this), new CancelInviteErrorListener(this), context.get() );
            RequestManager.getInstance(context.get()).addToRequestQueue(request);
        }
    }

    /**
     * Only the name, portrait and identity get this listener; the toggle's listener is set in
     * bindHolder.
     */
    public class InviteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView nameText;
        CircleImageView icon;
        TextView identityText;
        ToggleButton inviteToggle;

        InviteViewHolder(View v)
        {
            super(v);
            nameText = (TextView) v.findViewById(R.id.user_name);
            icon = (CircleImageView) v.findViewById(R.id.user_icon);
            identityText = (TextView) v.findViewById(R.id.identity);
            inviteToggle = (ToggleButton) v.findViewById(R.id.toggleBtn);

            icon.setOnClickListener(this);
            nameText.setOnClickListener(this);
            identityText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            //防重复点击
            if(SystemClock.elapsedRealtime() - lastClickTime < 500) return;
            lastClickTime = SystemClock.elapsedRealtime();

            switch(v.getId())
            {
                case R.id.user_icon:
                case R.id.identity:
                case R.id.user_name:
                {
                    Gson gson = new Gson();
                    // getPosition gives the row's layout position, which can differ from its
                    // adapter position while changes are pending.
                    selectedCriticism = criticisms.get(getPosition());
                    Intent intent = new Intent(context.get(), PersonCenterActivity.class);
                    intent.putExtra("user", gson.toJson(selectedCriticism.getUser()));
                    context.get().startActivity(intent);
                }
                break;
            }
        }
    }
}
