package com.zenlarex.weview.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;

import org.json.JSONObject;

class CompletePersonInfoResponseListener implements Response.Listener<String> {

    final CompletePersonInfoActivity activity;

    CompletePersonInfoResponseListener(CompletePersonInfoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResponse(String s) {
        // The finally block always closes the dialog, clears the activities and opens the drawer.
        // It does this whether the save succeeded, the server refused, or the body was not JSON. A
        // refusal only adds a snackbar. If "account" is missing, saveUserInfo receives null.
        try {
            JSONObject json = new JSONObject(s);
            String result = json.optString("result");
            if (result.equalsIgnoreCase("ok")) {
                activity.saveUserInfo(json.optJSONObject("account"));
            } else {
                String msg = json.optString("msg");
                Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.save_person_error) + msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            if (activity.savingDialog != null)
                activity.savingDialog.dismiss();

            WeViewApplication.getInstance().finishAllActivities();
            activity.startActivity(new Intent(activity, DrawerActivity.class));
        }
    }
}
