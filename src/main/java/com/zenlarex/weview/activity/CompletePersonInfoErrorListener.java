package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CompletePersonInfoErrorListener implements Response.ErrorListener {
    final CompletePersonInfoActivity activity;

    CompletePersonInfoErrorListener(CompletePersonInfoActivity activity){
        this.activity =activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.savingDialog != null)
            activity.savingDialog.dismiss();
    }
}
