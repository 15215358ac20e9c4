/*
 * Shows the agreement page in a WebView loaded from the staging API's "/contract" address, under a
 * toolbar whose navigation button gets an AgreementCloseListener. The static AgreementHandler
 * holds the activity only through a weak reference. For messages whose what is 2, it shows the
 * message object's text in a long Snackbar over the content view.
 */
package com.zenlarex.weview.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.ToolbarTinter;

import java.lang.ref.WeakReference;

public class AgreementActivity extends AnimatedBaseActivity {

    private Toolbar toolbar;
    private WebView webView;

    /**
     * Created with the activity; the weak reference inside means queued messages do not keep a
     * finished activity reachable.
     */
    private final AgreementHandler handler = new AgreementHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init contentView && toolbar
        setContentView(R.layout.activity_agreement);
        // Must follow setContentView, since findViewById searches the layout that call inflated.
        initToolbar();

        String url = AppConstants.stagingApiUrl + "/contract";
        // webView
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(url);
    }

    private void initToolbar(){
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // A layout without a toolbar only logs; the page still loads because onCreate goes on
        // after this return.
        if(toolbar == null){
            LogUtil.debug(this, "Didn't find a toolbar");
            return;
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new AgreementCloseListener(this));
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // Tinting happens only when an action bar was installed from the toolbar.
            ToolbarTinter.tintToolbarWithOverflow(toolbar, getResources().getColor(R.color.action_bar_filter), this);
        }
    }

    // back
    @Override
    public void back(View view){
        this.finish();
    }

    private static class AgreementHandler extends Handler{
        private final WeakReference<AgreementActivity> activityRef;

        public AgreementHandler(AgreementActivity activity){
            activityRef = new WeakReference<AgreementActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg){
            AgreementActivity activity = activityRef.get();
            // If the activity has been collected, the message is dropped; other what values are
            // ignored as well.
            if(activity != null){
                switch (msg.what){
                    case 2:{
                        // msg.obj is expected to be non-null here, or toString throws a
                        // NullPointerException.
                        Snackbar.make(activity.findViewById(android.R.id.content), msg.obj.toString(), Snackbar.LENGTH_LONG).show();
                        break;
                    }
                }
            }
        }
    }

}
