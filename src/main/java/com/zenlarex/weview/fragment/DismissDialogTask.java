/*
 * Does the same dismissal as DismissDialogRunnable but holds the fragment directly. uploadAvatar
 * posts it to the UI thread when the file to upload cannot be found.
 */
package com.zenlarex.weview.fragment;

class DismissDialogTask implements Runnable {

    final SettingFragment settingsFragment;

    DismissDialogTask(SettingFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void run() {
        if (settingsFragment.progressDialog != null) {
            settingsFragment.progressDialog.dismiss();
        }
    }
}
