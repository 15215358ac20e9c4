/*
 * Shows the signed-in user's account settings as a one-row RecyclerView list whose row holds the
 * avatar, an identity field and family and given name fields, all filled from WeViewApplication's
 * user on each bind. The holder's constructor wires validators and the click and focus listeners,
 * and those listener classes reach back through the adapter to the SettingFragment in fragmentRef.
 * Binding also hands the live edit fields and avatar view to the fragment, so the fragment reads
 * the user's input straight from the views. lastClickTime is one shared 500 ms guard against rapid
 * taps for the password and avatar listeners.
 */
package com.zenlarex.weview.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.fragment.SettingFragment;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

public class AccountSettingAdapter extends RecyclerView.Adapter {

    /**
     * Elapsed-realtime millis of the last accepted tap; the password and avatar listeners all
     * compare against and update this one value, so a tap on any of them blocks the others for 500
     * ms.
     */
    public long lastClickTime = 0;
    /**
     * Held weakly so the adapter does not keep the fragment alive; every use calls get() at the
     * moment it needs the fragment.
     */
    WeakReference<SettingFragment> fragmentRef;
    DisplayImageOptions displayOptions;

    public AccountSettingAdapter(SettingFragment fragment) {
        // Avatars are cached on disk but not in memory, decoded as RGB_565 (2 bytes per pixel
        // instead of 4) and downsampled by a whole-number factor to limit bitmap memory.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because the single row always uses the same layout.
        return createContentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createContentHolder is the only place holders are created.
        bindContentHolder((SettingViewHolder) holder, position);
    }


    public SettingViewHolder createContentHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_setting_content, parent, false);
        SettingViewHolder viewHolder = new SettingViewHolder(view);
        return viewHolder;
    }

    public void bindContentHolder(SettingViewHolder holder, int position) {
        // The user is read at bind time, so each rebind shows the application's current values.
        User user = WeViewApplication.getInstance().user;
        if (!StringUtils.isBlank(user.getPortrait_image())) {
            ImageLoader.getInstance().displayImage(user.getPortrait_image(), holder.userIconView, displayOptions);
        } else {
            // With no portrait URL, the bundled default icon is shown instead.
            holder.userIconView.setImageResource(R.drawable.icon_account);
        }
        // Identity is cleared when blank, so a rebound holder drops its earlier text; the two name
        // fields below are set only when non-blank and otherwise keep whatever text they already
        // hold.
        if (!StringUtils.isBlank(user.getIdentity())) {
            holder.identityEdit.setText(user.getIdentity());
        } else {
            holder.identityEdit.setText("");
        }
        if (!StringUtils.isBlank(user.getLast_name())) {
            holder.familyNameEdit.setText(user.getLast_name());
        }
        if (!StringUtils.isBlank(user.getFirst_name())) {
            holder.givenNameEdit.setText(user.getFirst_name());
        }

        // The fragment reads input from these references, so they are reassigned on every bind to
        // point at the holder currently on screen.
        fragmentRef.get().identityEdit = holder.identityEdit;
        fragmentRef.get().lastNameEdit = holder.familyNameEdit;
        fragmentRef.get().firstNameEdit = holder.givenNameEdit;
        fragmentRef.get().avatarView = holder.userIconView;

    }

    @Override
    public int getItemCount() {
        // Exactly one row, holding the whole settings form.
        return 1;
    }

    public class SettingViewHolder extends RecyclerView.ViewHolder {

        public View modifyPasswordView;
        public View modifyIconView;
        MaterialEditText identityEdit;
        MaterialEditText familyNameEdit;
        MaterialEditText givenNameEdit;
        private CircleImageView userIconView;

        public SettingViewHolder(View itemView) {
            super(itemView);
            modifyPasswordView = itemView.findViewById(R.id.modify_password);
            // Each listener gets both this holder and the outer adapter, which it uses to reach
            // the views, lastClickTime and the fragment.
            modifyPasswordView.setOnClickListener(new PasswordClickListener(SettingViewHolder.this, AccountSettingAdapter.this));
            modifyIconView = itemView.findViewById(R.id.modify_user_icon);
            userIconView = (CircleImageView) itemView.findViewById(R.id.user_icon);
            modifyIconView.setOnClickListener(new ModifyIconClickListener(SettingViewHolder.this, AccountSettingAdapter.this));
            userIconView.setOnClickListener(new UserIconClickListener(SettingViewHolder.this, AccountSettingAdapter.this));
            identityEdit = (MaterialEditText) itemView.findViewById(R.id.identity);
            // Validators run only when validate() is called, which the focus listeners do when a
            // field loses focus.
            identityEdit.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("格式不正确，不能出现特殊字符", AppConstants.commaListRegex));
            identityEdit.setOnFocusChangeListener(new IdentityFocusListener(SettingViewHolder.this, AccountSettingAdapter.this));
            familyNameEdit = (MaterialEditText) itemView.findViewById(R.id.familyName);
            givenNameEdit = (MaterialEditText) itemView.findViewById(R.id.givenName);
            // Each name field gets two validators, one for wordsRegex and one for text200Regex,
            // each with its own error text.
            familyNameEdit.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("姓不能为空", AppConstants.wordsRegex));
            familyNameEdit.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("姓不能超过200个字符", AppConstants.text200Regex));
            familyNameEdit.setOnFocusChangeListener(new FamilyNameFocusListener(SettingViewHolder.this, AccountSettingAdapter.this));
            givenNameEdit.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("名不能为空", AppConstants.wordsRegex));
            givenNameEdit.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("名不能超过200个字符", AppConstants.text200Regex));
            givenNameEdit.setOnFocusChangeListener(new GivenNameFocusListener(SettingViewHolder.this, AccountSettingAdapter.this));
        }

    }

}
