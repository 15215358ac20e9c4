package com.zenlarex.weview.activity;

class CompletePersonInfoDismissRunnable implements Runnable {

    final CompletePersonInfoUploadCallback listener;

    CompletePersonInfoDismissRunnable(CompletePersonInfoUploadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.savingDialog != null) {
            listener.activity.savingDialog.dismiss();
        }
    }
}
