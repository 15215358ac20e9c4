/*
 * Robolectric tests drive the album-creation screen against the live server behind the AppTestCase
 * helpers. Each flow opens the screen and picks an image through a faked gallery result. It then
 * fills page one (title and content), moves on with the menu item, fills page two (owner and
 * sizes) and presses the same item again to submit. The helpers share the main looper's clock:
 * later() runs it past the tap debounce and queued Snackbars before each tap, and waitForText
 * steps it while it polls. The tests check the server's copy of the album and the served image
 * bytes, validation messages, offline and failure reports, and that a refused pick keeps the image
 * accepted before it.
 */
package com.zenlarex.weview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.RequestManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Activities, the main looper and dialogs run simulated on the JVM, so taps, results and the clock
 * are all driven by hand through shadowOf.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAlbumActivityTest extends AppTestCase {

    /**
     * Uses a plain explicit intent with no extras, unlike the publish test, which opens the screen
     * with the intent the feed's button started.
     */
    static CreateAlbumActivity open() {
        return open(new Intent(WeViewApplication.getInstance(), CreateAlbumActivity.class));
    }

    /** Opens the screen and waits for its categories. */
    static CreateAlbumActivity open(Intent intent) {
        // setup() runs the activity through create, start and resume; the wait then needs the
        // application's shared category list to be non-empty, which the publish test relies on
        // when it reads categories.get(0).
        CreateAlbumActivity activity = Robolectric.buildActivity(CreateAlbumActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return WeViewApplication.getInstance().categories.size() > 0;
            }
        });
        return activity;
    }

    /** Lets the clock pass the 500 ms tap debounce and the last Snackbar. */
    static void later() {
        // Four seconds is far past the 500 ms debounce, so a tap made right after this is never
        // swallowed as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
    }

    static File image(String name) throws Exception {
        // The bytes are always a 40×30 PNG and only the suffix differs, so image(".gif") and
        // image(".jpg") differ from image(".png") in name alone; the publish test later expects
        // width 40 back from the server.
        File file = File.createTempFile("work", name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Taps the image, and the gallery answers with the file. */
    static void pick(CreateAlbumActivity activity, File file) {
        // Runs the clock first because the previous tap may still be inside the debounce window.
        later();
        activity.findViewById(R.id.work_img).performClick();
        // Takes the intent the screen started for a result and checks it is a pick; receiveResult
        // then delivers a file Uri as if the gallery had answered.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a MaterialEditText.
     */
    static MaterialEditText edit(Activity activity, int id) {
        return (MaterialEditText) activity.findViewById(id);
    }

    /**
     * The same menu item moves from page one to page two and submits from page two, so tests call
     * this once per step.
     */
    static void menu(CreateAlbumActivity activity) {
        later();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
    }

    /**
     * The width "40.5" has a decimal part; the validation test overwrites that field to make it
     * invalid.
     */
    static void fillPageTwo(CreateAlbumActivity activity) {
        edit(activity, R.id.work_owner).setText("王某");
        edit(activity, R.id.work_size_length).setText("60");
        edit(activity, R.id.work_size_width).setText("40.5");
        edit(activity, R.id.work_size_height).setText("2");
    }

    /**
     * Searches the view tree depth-first and stops at the first TextView whose text contains the
     * string; it matches substrings, so a longer message that includes the text also counts.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the clock run too: a Snackbar waits for the one before it to slide away. */
    static void waitForText(final Activity activity, final String text) {
        // Each poll moves the clock 100 ms before searching, so a Snackbar queued behind another
        // gets its turn while waiting.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                return shows(activity.getWindow().getDecorView(), text);
            }
        });
    }

    @Test
    public void publishesAnAlbumFromTheFeedAndSharesIt() throws Exception {
        Actor me = signIn("画家");
        ActivityController<DrawerActivity> drawer = Robolectric.buildActivity(DrawerActivity.class).setup();
        later();
        // The request intent captured here serves twice: to open the create screen and to deliver
        // its result back to the drawer.
        drawer.get().floatingButton.performClick();
        Intent request = shadowOf(drawer.get()).getNextStartedActivityForResult().intent;
        // the publish button's request (8)
        final CreateAlbumActivity activity = open(request);
        File file = image(".png");
        pick(activity, file);
        edit(activity, R.id.title).setText("秋山图");
        edit(activity, R.id.content).setText("纸本设色");
        menu(activity);
        assertEquals(1, activity.viewPager.getCurrentItem());
        fillPageTwo(activity);
        // Choosing the share target before submitting is what later makes the share-success text
        // appear.
        activity.findViewById(R.id.wechat).performClick();
        menu(activity);
        // Submitting finishes the activity only after the upload and create requests answer, so
        // this polls rather than checking at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The same result code 9 is then handed to the drawer below, which must turn it into a new
        // row in the feed.
        assertEquals(9, shadowOf(activity).getResultCode());
        waitForText(activity, "微信好友 分享成功");
        shadowOf(drawer.get()).receiveResult(request, 9, shadowOf(activity).getResultIntent());
        final View feed = drawer.get().currentFragment.recyclerView;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(feed, "秋山图");
            }
        });
        // Takes the drawer through pause, stop and destroy so it does not outlive the test.
        drawer.pause().stop().destroy();

        JSONObject album = me.call("GET", "/works/" + activity.album.getID()).optJSONObject("result");
        assertEquals("秋山图", album.optString("title"));
        assertEquals("王某", album.optString("author"));
        // The test never chooses a category, so the album is expected to carry the first loaded
        // one.
        assertEquals(WeViewApplication.getInstance().categories.get(0).getID(), album.optInt("category_id"));
        assertEquals(40, album.optJSONArray("photos").optJSONObject(0).optInt("width"));
        // Fetches the first photo's image from the server by its URL and checks the served type
        // before the bytes.
        URLConnection connection = new URL(activity.album.getPhotos().get(0).getSafeImagePath()).openConnection();
        assertEquals("image/png", connection.getContentType());
        InputStream in = connection.getInputStream();
        // The buffer is one byte longer than the file: for a 100-byte file it holds 101, so a
        // served body longer than the file fills the extra byte and the array comparison fails.
        byte[] served = new byte[(int) file.length() + 1];
        int n = 0;
        // Reads until the buffer is full or read returns -1 at the end of the stream; n counts the
        // bytes actually received.
        for (int r; n < served.length && (r = in.read(served, n, served.length - n)) > 0; n += r) {
        }
        in.close();
        // copyOf trims the buffer to the n bytes read, so a short answer fails on length as well.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Arrays.copyOf(served, n));
    }

    @Test
    public void refusesMissingTooLargeOrOtherImages() throws Exception {
        CreateAlbumActivity activity = open();
        edit(activity, R.id.title).setText("秋山图");
        // With no image picked, the step is refused with the choose-an-image message and the pager
        // stays on page zero.
        menu(activity);
        waitForText(activity, "请先选择图片!");
        assertEquals(0, activity.viewPager.getCurrentItem());

        // The bytes are PNG, so the format message here follows from the ".gif" name.
        pick(activity, image(".gif"));
        waitForText(activity, "图片格式只能为jpg、jpeg、png、或者bmp!");
        File large = image(".jpg");
        RandomAccessFile raf = new RandomAccessFile(large, "rw");
        // Pads the file to exactly MAX_IMAGE_SIZE bytes; the test expects a file of that exact
        // size to be refused.
        raf.setLength(AppConstants.MAX_IMAGE_SIZE);
        raf.close();
        pick(activity, large);
        waitForText(activity, "图片大小不能超过10M!");
        // Neither pick was accepted, so there is still no image to check.
        assertFalse(activity.photoPageFragment.checkImage());
    }

    @Test
    public void validatesTitleAndSizesAndAsksBeforeLeaving() throws Exception {
        CreateAlbumActivity activity = open();
        pick(activity, image(".jpg"));
        // A title of spaces alone counts as empty: the error is set and the pager stays on page
        // zero.
        edit(activity, R.id.title).setText("  ");
        menu(activity);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("作品名不能为空", edit(activity, R.id.title).getError().toString());

        edit(activity, R.id.title).setText("秋山图");
        menu(activity);
        fillPageTwo(activity);
        // "4o" ends in a letter o, not a zero, so the width field is not a number.
        edit(activity, R.id.work_size_width).setText("4o");
        assertFalse(activity.infoPageFragment.isFormValid());
        assertEquals("非有效数字", edit(activity, R.id.work_size_width).getError().toString());
        // A variable size needs no numbers.
        ((CheckBox) activity.findViewById(R.id.suitable_size)).setChecked(true);
        assertTrue(activity.infoPageFragment.isFormValid());

        // With a form in progress the back key opens a confirm dialog instead of finishing the
        // screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("放弃编辑？", dialog.getContentView().getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reportsOfflineUploadFailureAndRefusal() throws Exception {
        final CreateAlbumActivity activity = open();
        pick(activity, image(".png"));
        edit(activity, R.id.title).setText("秋山图");
        menu(activity);
        fillPageTwo(activity);

        // The current network info is kept so it can be put back after the offline step.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        menu(activity);
        waitForText(activity, activity.getString(R.string.network_isnot_available));
        // uploadDialog stays null, so no upload dialog was ever created while offline.
        assertNull(activity.uploadDialog);
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // The image store is out of reach: the upload fails.
        String server = System.getProperty("weview.server");
        // Nothing listens on port 1 of the loopback address, so the upload cannot connect; the
        // finally block restores the server even if the wait fails.
        System.setProperty("weview.server", "http://127.0.0.1:1");
        try {
            menu(activity);
            waitForText(activity, "上传失败");
        } finally {
            System.setProperty("weview.server", server);
        }
        // After the failure the upload dialog exists but is closed again.
        assertFalse(activity.uploadDialog.isShowing());

        // Nobody is signed in: the server refuses the work.
        RequestManager.getInstance(activity).cookieStore.removeAll();
        menu(activity);
        // Waits for the refused submit to close the dialog; the screen stays open and reports
        // create_work_failed.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.uploadDialog.isShowing();
            }
        });
        assertFalse(activity.isFinishing());
        waitForText(activity, activity.getString(R.string.create_work_failed));
    }

    @Test
    public void anUnreadableOrRefusedPickKeepsTheLastAcceptedImage() throws Exception {
        // Signed in because the second half of this test publishes successfully.
        signIn("画家");
        final CreateAlbumActivity activity = open();
        // decodes as a device does: a file that is no image gives no bitmap
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Three bytes that are not an image.
        File broken = File.createTempFile("work", ".png");
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        pick(activity, broken);
        waitForText(activity, "请检查图片是否存在！");
        assertFalse(activity.photoPageFragment.checkImage());

        File file = image(".png");
        // This PNG is accepted; the GIF-named pick after it is refused, and the final upload must
        // still carry this file.
        pick(activity, file);
        File other = File.createTempFile("work", ".gif");
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "gif", other);
        pick(activity, other);
        waitForText(activity, "图片格式只能为jpg、jpeg、png、或者bmp!");
        edit(activity, R.id.title).setText("秋山图");
        menu(activity);
        fillPageTwo(activity);
        menu(activity);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        URLConnection connection = new URL(activity.album.getPhotos().get(0).getSafeImagePath()).openConnection();
        assertEquals("image/png", connection.getContentType());
        // A content length equal to the accepted PNG's size shows that the refused pick left the
        // earlier image in place.
        assertEquals(file.length(), connection.getContentLength());
    }

    @Test
    public void opensOfflineWithNoCategoriesAndSaysSo() {
        // Going offline before the screen is built means categories never arrive, so this builds
        // the activity directly instead of using open(), which would wait for them forever.
        ConnectivityManager connectivity = (ConnectivityManager) WeViewApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CreateAlbumActivity activity = Robolectric.buildActivity(CreateAlbumActivity.class).setup().get();
        waitForText(activity, activity.getString(R.string.network_isnot_available));
        // Once the offline message is shown, the last dialog the screen created must be closed
        // rather than left over it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
