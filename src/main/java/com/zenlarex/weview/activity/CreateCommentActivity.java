/*
 * Lets the user write a reply to a criticism and post it. onCreate reads the criticism and the
 * user being answered from JSON intent extras with Gson, reads an isFirstLevel flag, and attaches
 * two regex validators to the text field. The publish action is debounced by 500 ms. It validates
 * the text, stores it trimmed in content, shows a non-cancelable progress dialog and calls
 * submitComment, which posts to the comments endpoint. The back key goes to handleBack, which asks
 * for confirmation while text remains.
 */
package com.zenlarex.weview.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.Comment;
import com.zenlarex.weview.entity.Criticism;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.zenlarex.weview.util.ToolbarTinter;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

public class CreateCommentActivity extends AnimatedBaseActivity {
    // Objects
    private Toolbar toolbar;
    public MaterialDialog uploadDialog;

    // Views
    public MaterialEditText contentEdit;

    private Criticism criticism;
    Comment comment;

    // Data
    public String content;
    /**
     * The user being replied to. Its full name titles the toolbar, and its ID is sent as
     * at_user_ids for replies that are not first-level.
     */
    private User user = null;
    private Boolean isFirstLevel;

    // Tools
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_comment);

        String criticismJson = getIntent().getStringExtra("criticism");
        // Both extras must hold JSON that Gson can parse; submitComment reads the criticism's ID,
        // and initToolbar reads the user's name.
        criticism = gson.fromJson(criticismJson, Criticism.class);

        String userJson = getIntent().getStringExtra("user");
        user = gson.fromJson(userJson, User.class);

        // A missing extra gives false, so at_user_ids is then sent.
        isFirstLevel = getIntent().getBooleanExtra("isFirstLevel", false);

        contentEdit = (MaterialEditText) findViewById(R.id.content);
        // validate() on this field passes only when both patterns accept the text: one checks that
        // it is not empty, the other caps it at 400 characters.
        contentEdit.addValidator(
                new RegexpValidator("点评不能为空.", AppConstants.wordsRegex));
        contentEdit.addValidator(
                new RegexpValidator("不能超过400个字符.", AppConstants.text400Regex));
        contentEdit.setOnFocusChangeListener(new CreateCommentFocusListener(this));


        initToolbar();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new CreateCommentClickListener(this));
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeButtonEnabled(true);
                // The title reads "回复 " followed by the user's full name, so the user extra is
                // required.
                ab.setTitle("回复 " + user.getFull_name());
                ToolbarTinter.tintToolbarWithOverflow(toolbar,
                        getResources().getColor(R.color.action_bar_filter), this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.menu_create_criticism, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // Taps within 500 ms of the last handled tap go to super and leave timestamp unchanged.
        if (SystemClock.elapsedRealtime() - timestamp < 500L) {
            handled = super.onOptionsItemSelected(item);
        } else {
            timestamp = SystemClock.elapsedRealtime();
            int id = item.getItemId();

            if (id == R.id.action_publish) {
                // Publishing proceeds only when contentEdit.validate() returns true. Otherwise nothing is
                // sent.
                if (contentEdit.validate()) {
                    // Validation runs on the raw text, but the trimmed text is what gets sent.
                    content = contentEdit.getText().toString().trim();
                    // An indeterminate, non-cancelable spinner is shown while the request runs.
                    uploadDialog = new MaterialDialog.Builder(this).content(R.string.upload_comment)
                            .progress(true, 0)
                            .cancelable(false)
                            .progressIndeterminateStyle(false)
                            .show();
                    submitComment();
                }
            } else {
                handled = super.onOptionsItemSelected(item);
            }
        }

        return handled;
    }

    public void submitComment() {
        try {
            String url = AppConstants.url + "/comments";
            HeaderStringRequest stringRequest =
                    new HeaderStringRequest(Request.Method.POST, url, new CreateCommentResponseListener(this),
                            new CreateCommentErrorListener(this), this);
            stringRequest.addParam("content", content);
            stringRequest.addParam("work_id", criticism.getID() + "");
            // Replies that are not first-level also name the replied-to user's ID in at_user_ids.
            if (!isFirstLevel) {
                stringRequest.addParam("at_user_ids", user.getID() + "");
            }
            RequestManager.getInstance(this).addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-blank text opens a confirmation dialog. Otherwise the keyboard is hidden and the back
     * runnable runs 500 ms later, or back(null) runs at once when no view has focus.
     */
    public void handleBack() {
        if (!isContentBlank()) {
            new MaterialDialog.Builder(this)
                    .content("放弃编辑？")
                    .positiveText(R.string.agree)
                    .negativeText(R.string.disagree)
                    .callback(new CreateCommentDialogCallback(this))
                    .show();
        } else {
            View v = getCurrentFocus();
            if (v != null) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                v.postDelayed(new CreateCommentBackRunnable(this), 500);
            } else {
                back(null);
            }
        }
    }

    public boolean isContentBlank() {
        // Text made only of whitespace counts as blank, so back skips the dialog in that case.
        return StringUtils.isBlank(contentEdit.getText().toString().trim());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that leaving always goes through handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
