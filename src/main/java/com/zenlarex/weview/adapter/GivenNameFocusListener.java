package com.zenlarex.weview.adapter;

import android.view.View;

class GivenNameFocusListener implements View.OnFocusChangeListener {
    final AccountSettingAdapter.SettingViewHolder holder;
    final AccountSettingAdapter adapter;

    GivenNameFocusListener(AccountSettingAdapter.SettingViewHolder settingViewHolder, AccountSettingAdapter accountSettingAdapter) {
        holder = settingViewHolder;
        adapter = accountSettingAdapter;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Runs only on losing focus: calls the field's validate() and sets avatarChanged, even if
        // the text is unchanged.
        if (!hasFocus) {
            holder.givenNameEdit.validate();
            adapter.fragmentRef.get().avatarChanged = true;
        }
    }
}
