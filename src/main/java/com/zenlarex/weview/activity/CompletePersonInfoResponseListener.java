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
        // The finally block always closes the dialog. Only a saved profile clears the activities
        // and opens the drawer; a refusal or a body that is not JSON leaves this screen open with
        // a snackbar, so the user can retry. If "account" is missing, saveUserInfo receives null.
        try {
            JSONObject json = new JSONObject(s);
            String result = json.optString("result");
            if (result.equalsIgnoreCase("ok")) {
                activity.saveUserInfo(json.optJSONObject("account"));
                WeViewApplication.getInstance().finishAllActivities();
                activity.startActivity(new Intent(activity, DrawerActivity.class));
            } else {
                String msg = json.optString("msg");
                Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.save_person_error) + msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.save_person_error, Snackbar.LENGTH_LONG).show();
        } finally {
            if (activity.savingDialog != null)
                activity.savingDialog.dismiss();
        }
    }
}
