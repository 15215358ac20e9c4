package com.zenlarex.weview.adapter;

import android.view.View;

class IdentityFocusListener implements View.OnFocusChangeListener {
    final AccountSettingAdapter.SettingViewHolder holder;
    final AccountSettingAdapter adapter;

    IdentityFocusListener(AccountSettingAdapter.SettingViewHolder settingViewHolder, AccountSettingAdapter accountSettingAdapter) {
        holder = settingViewHolder;
        adapter = accountSettingAdapter;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Runs only on losing focus: calls the field's validate() and sets avatarChanged, even if
        // the text is unchanged.
        if (!hasFocus) {
            holder.identityEdit.validate();
            adapter.fragmentRef.get().avatarChanged = true;
        }
    }
}
