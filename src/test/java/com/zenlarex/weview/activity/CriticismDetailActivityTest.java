/*
 * Tests cover the criticism detail screen as reached from an album's detail screen, borrowing that
 * screen's opener, clock helper and work factory. start waits until the screen has loaded or has
 * already set result 20, so a screen that gives up still returns. Since started activities are
 * never launched by the simulator, the tests build each next screen from the captured intent and
 * pass its result back by hand. They cover a reply through the comment screen, deleting a comment
 * and then the criticism with the result forwarded to the album screen, the result codes for a
 * missing criticism or work, and likes that are taken back when they fail.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.entity.Criticism;
import com.zenlarex.weview.util.AppConstants;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.CookieHandler;
import java.util.concurrent.Callable;

import static com.zenlarex.weview.activity.AlbumDetailActivityTest.later;
import static com.zenlarex.weview.activity.AlbumDetailActivityTest.newWork;
import static com.zenlarex.weview.activity.AlbumDetailActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CriticismDetailActivityTest extends AppTestCase {

    /**
     * Stops waiting on either condition because a missing criticism ends with result 20 and never
     * leaves its loading state for the test to see; later() then lets the debounce pass before any
     * tap.
     */
    static CriticismDetailActivity start(Intent intent) {
        final CriticismDetailActivity activity = Robolectric.buildActivity(CriticismDetailActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.loading || shadowOf(activity).getResultCode() == 20;
            }
        });
        later();
        return activity;
    }

    /**
     * Assumes the latest dialog is a MaterialDialog and presses its positive button; any other
     * dialog type throws ClassCastException.
     */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Criticisms are created through the works endpoint, so their comments are fetched with the
     * criticism's id as work_id.
     */
    static int commentCount(Actor actor, int criticismId) {
        return actor.call("GET", "/comments?work_id=" + criticismId).optJSONArray("result").length();
    }

    @Test
    public void commentsOnMyCriticismThenDeletesCommentAndCriticism() throws Exception {
        final Actor owner = newUser("作者");
        JSONObject work = newWork(owner);
        Actor me = signIn("读者");
        // The reader writes the criticism, so it is theirs to delete; the id is read from the
        // "work" object of the answer.
        final int criticismId = me.call("POST", "/works/article", "work_id", work.optString("id"), "content", "构图好").optJSONObject("work").optInt("id");
        owner.call("POST", "/comments", "work_id", "" + criticismId, "content", "谢谢");

        AlbumDetailActivity album = open(work);
        // Scrolls first so row 5 has a bound view holder; otherwise
        // findViewHolderForAdapterPosition returns null.
        album.recyclerView.scrollToPosition(5);
        later();
        // Without hot criticisms the other header is row 4 and the first criticism row 5.
        album.recyclerView.findViewHolderForAdapterPosition(5).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(15, opened.requestCode);
        // Builds the detail screen from the intent the album screen started, which the simulator
        // records but never launches.
        final CriticismDetailActivity detail = start(opened.intent);
        assertEquals(2, detail.comments.size());
        assertEquals(-1, detail.comments.get(1).getComment_type());

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_reply));
        ShadowActivity.IntentForResult reply = shadowOf(detail).getNextStartedActivityForResult();
        assertTrue(reply.intent.getBooleanExtra("isFirstLevel", false));
        // The comment screen is built from the reply intent in the same way; its result is carried
        // back by hand below.
        final CreateCommentActivity create = Robolectric.buildActivity(CreateCommentActivity.class, reply.intent).setup().get();
        create.contentEdit.setText("补充一句");
        later();
        create.onOptionsItemSelected(new RoboMenuItem(R.id.action_publish));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return create.isFinishing();
            }
        });
        // Delivering the result puts the reply first, raises the count to two and makes the detail
        // screen set its own result 16.
        shadowOf(detail).receiveResult(reply.intent, AppConstants.COMMENT_RESULT_CODE, shadowOf(create).getResultIntent());
        assertEquals("补充一句", detail.comments.get(0).getContent());
        assertEquals(2, detail.criticism.getComments_count());
        assertEquals(16, shadowOf(detail).getResultCode());
        assertEquals(2, commentCount(owner, criticismId));

        later();
        // Row 2 holds the reply just added: after its delete the owner's comment is first again.
        detail.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete_button).performClick();
        confirm();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return commentCount(owner, criticismId) == 1;
            }
        });
        assertEquals("谢谢", detail.comments.get(0).getContent());

        later();
        // Row 0 is the criticism itself; deleting it sets result 21, which the album screen then
        // uses to drop it from its list.
        detail.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_button).performClick();
        confirm();
        assertEquals(21, shadowOf(detail).getResultCode());
        shadowOf(album).receiveResult(opened.intent, 21, shadowOf(detail).getResultIntent());
        assertTrue(album.criticisms.isEmpty());
        // Polls the server until the criticism's lookup answers with code 1.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return owner.call("GET", "/works/articles/" + criticismId).optInt("code") == 1;
            }
        });
    }

    @Test
    public void goneCriticismAndWorkReturn20And19() throws Exception {
        signIn("读者");
        Criticism criticism = new Criticism();
        // A criticism built only from an id the test expects the server not to know.
        criticism.updateCriticism(new JSONObject().put("id", 999999));
        Intent intent = new Intent(WeViewApplication.getInstance(), CriticismDetailActivity.class);
        // The position extra must come back unchanged in the result intent, as checked below.
        intent.putExtra("criticism", new Gson().toJson(criticism)).putExtra("position", 7);
        CriticismDetailActivity detail = start(intent);
        assertEquals(20, shadowOf(detail).getResultCode());
        assertEquals(7, shadowOf(detail).getResultIntent().getIntExtra("position", -1));

        AlbumDetailActivity album = open(new JSONObject().put("id", 999999).put("title", "无"));
        assertEquals(19, shadowOf(album).getResultCode());
    }

    /** The criticism row's like button as it is shown now. */
    static TextView zan(CriticismDetailActivity detail) {
        later();
        return (TextView) detail.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zan_button);
    }

    @Test
    public void aLikeThatFailsOrTheServerRefusesIsTakenBack() throws Exception {
        Actor writer = newUser("评论家");
        JSONObject work = newWork(newUser("作者"));
        JSONObject written = writer.call("POST", "/works/article", "work_id", work.optString("id"), "content", "笔力老到").optJSONObject("work");
        signIn("读者");
        Criticism criticism = new Criticism();
        criticism.updateCriticism(written);
        final CriticismDetailActivity detail = start(new Intent(WeViewApplication.getInstance(), CriticismDetailActivity.class)
                .putExtra("criticism", new Gson().toJson(criticism)));
        // A like counts as answered once the button is no longer selected.
        Callable<Boolean> answered = new Callable<Boolean>() {
            public Boolean call() {
                return !zan(detail).isSelected();
            }
        };
        CookieHandler session = CookieHandler.getDefault();
        // the session has run out, then the criticism is gone
        CookieHandler.setDefault(null);
        zan(detail).performClick();
        waitFor(answered);
        assertEquals("0", zan(detail).getText().toString());
        // The session is back, but the criticism is then deleted, so the next like is refused for
        // a different reason.
        CookieHandler.setDefault(session);
        writer.call("DELETE", "/works/articles/" + written.optInt("id"));
        TextView button = zan(detail);
        // The count shows 1 straight after the tap, before the server answers, and returns to 0
        // when the refusal arrives.
        button.performClick();
        assertEquals("1", button.getText().toString());
        waitFor(answered);
        assertEquals("0", zan(detail).getText().toString());
        assertEquals(0, detail.criticism.getLike());
    }
}
