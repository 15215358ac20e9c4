/*
 * Lets the user write a criticism of an album and publish it. onCreate reads the album from a JSON
 * intent extra with Gson, attaches two regex validators to the text field and finds the share
 * checkbox. The publish action is debounced by 500 ms. It validates the text, stores it trimmed in
 * content, shows a progress dialog and calls submitCriticism, which posts the text, the album ID
 * and the checkbox state. The back key goes to handleBack, and a static context refers to the
 * running instance between onCreate and onDestroy.
 */
package com.zenlarex.weview.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.Album;
import com.zenlarex.weview.entity.Criticism;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.RequestManager;
import com.zenlarex.weview.util.StringUtils;
import com.zenlarex.weview.util.ToolbarTinter;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

public class CreateCriticismActivity extends AnimatedBaseActivity {
    // Objects
    private static Context context;
    private Toolbar toolbar;
    public MaterialDialog uploadDialog;

    Criticism criticism;
    private Album album;

    // Views
    public MaterialEditText contentEdit;
    public CheckBox shareCheckBox;

    // Data
    public String content;
    private boolean isEdited = false;

    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_criticism);

        context = this;
        String albumJson = getIntent().getStringExtra("album");
        gson = new Gson();
        // The album must be present in the extras: it builds the toolbar title and supplies
        // work_id.
        album = gson.fromJson(albumJson, Album.class);

        contentEdit = (MaterialEditText) findViewById(R.id.content);
        // validate() passes only when both patterns accept the text, one for non-empty input and
        // one for the 400-character limit.
        contentEdit.addValidator(
                new RegexpValidator("点评不能为空.", AppConstants.wordsRegex));
        contentEdit.addValidator(
                new RegexpValidator("不能超过400个字符.", AppConstants.text400Regex));
        shareCheckBox = (CheckBox) findViewById(R.id.share_button);

        initToolbar();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar == null) {
            LogUtil.debug(this, "Didn't find a toolbar");
        } else {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new CreateCriticismClickListener(this));
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeButtonEnabled(true);
                // The title joins "点评", the album owner's full name, "的作品" and the album title.
                ab.setTitle("点评" + album.getUser().getFull_name() + "的作品" + album.getTitle());
                ToolbarTinter.tintToolbarWithOverflow(toolbar,
                        getResources().getColor(R.color.action_bar_filter), this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu use in the action bar
        getMenuInflater().inflate(R.menu.menu_create_criticism, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // Taps within 500 ms of the last handled tap fall through to super without publishing, and
        // timestamp keeps its old value.
        if (SystemClock.elapsedRealtime() - timestamp < 500L) {
            handled = super.onOptionsItemSelected(item);
        } else {
            timestamp = SystemClock.elapsedRealtime();
            int id = item.getItemId();

            if (id == R.id.action_publish) {
                // Publishing proceeds only when contentEdit.validate() returns true.
                if (contentEdit.validate()) {
                    // The validators see the raw text, while the request carries the trimmed copy.
                    content = contentEdit.getText().toString().trim();
                    uploadDialog = new MaterialDialog.Builder(this).content(R.string.upload_criticism)
                            .progress(true, 0)
                            .cancelable(false)
                            .progressIndeterminateStyle(false)
                            .show();
                    submitCriticism();
                }
            } else {
                handled = super.onOptionsItemSelected(item);
            }
        }

        return handled;
    }

    public void submitCriticism() {
        try {
            // The criticism is posted as an article on the work, with the album's ID as work_id.
            String url = AppConstants.url + "/works/article";
            HeaderStringRequest stringRequest =
                    new HeaderStringRequest(Request.Method.POST, url, new CreateCriticismResponseListener(this),
                            new CreateCriticismErrorListener(this), this);

            stringRequest.addParam("content", content);
            stringRequest.addParam("work_id", album.getID() + "");
            // A checked box sends "1" and an unchecked box sends "0".
            stringRequest.addParam("is_shared", shareCheckBox.isChecked()? 1+"" : 0+"");

            RequestManager.getInstance(this).addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleBack() {
        // Non-blank text asks for confirmation. A blank field hides the keyboard and posts the
        // back runnable with a 500 ms delay, or calls back(null) when nothing has focus.
        if (!isContentBlank()) {
            new MaterialDialog.Builder(this)
                    .content("放弃编辑？")
                    .positiveText(R.string.agree)
                    .negativeText(R.string.disagree)
                    .callback(new CreateCriticismDialogCallback(this))
                    .show();
        } else {
            View v = getCurrentFocus();
            if (v != null) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                v.postDelayed(new CreateCriticismBackRunnable(this), 500);
            } else {
                back(null);
            }
        }
    }

    /**
     * 判断note有内容没
     */
    public boolean isContentBlank() {
        // The text is trimmed first, so whitespace-only input is treated as empty.
        return StringUtils.isBlank(contentEdit.getText().toString().trim());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the blank check in handleBack always runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's reference if an older instance is destroyed
        // after it was created.
        if (context == this) context = null;
    }
}
