package com.zenlarex.weview.adapter;

import android.view.View;

class FamilyNameFocusListener implements View.OnFocusChangeListener {
    final AccountSettingAdapter.SettingViewHolder holder;
    final AccountSettingAdapter adapter;

    FamilyNameFocusListener(AccountSettingAdapter.SettingViewHolder settingViewHolder, AccountSettingAdapter accountSettingAdapter) {
        holder = settingViewHolder;
        adapter = accountSettingAdapter;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Runs only on losing focus: calls the field's validate() and sets avatarChanged, even if
        // the text is unchanged.
        if (!hasFocus) {
            holder.familyNameEdit.validate();
            adapter.fragmentRef.get().avatarChanged = true;
        }
    }
}
