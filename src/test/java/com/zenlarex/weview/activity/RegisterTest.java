/*
 * Walks the sign-up flows end to end: the phone screen with its SMS code, the agreement gate and
 * its web page, and the profile screen with a picked and cropped portrait. It also covers the
 * email screen's address check and a profile save that receives a web page instead of JSON. Shared
 * helpers move the main looper past tap guards, make a fresh phone number and read the
 * verification code the server prints to standard output. Started activities are not run
 * automatically, so each next screen is built by hand once started reports its intent.
 */
package com.zenlarex.weview.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpContext;
import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.zenlarex.weview.activity.SignInTest.answerWithPage;
import static com.zenlarex.weview.activity.SignInTest.click;
import static com.zenlarex.weview.activity.SignInTest.snackbar;
import static com.zenlarex.weview.activity.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestCase {

    /** Lets the clock pass the screens' 500 ms tap guard. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    static String newPhone() {
        // Keeps the last eight digits of nanoTime, zero-padded, after a 139 prefix, giving an
        // 11-digit number unlikely to be registered already. For example, nanoTime 1234567890123
        // gives 13967890123.
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** Runs send and returns the code the server's SMS stand-in prints for the phone. */
    static String smsCode(final String phone, Runnable send) {
        // System.out is swapped for a buffer while send runs, and restored in finally even if
        // waitFor fails, so later output goes back to the console.
        PrintStream out = System.out;
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes each printed line reach the buffer at once, so the polling sees it.
        System.setOut(new PrintStream(log, true));
        try {
            send.run();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return log.toString().contains(phone + ": ");
                }
            });
        } finally {
            System.setOut(out);
        }
        String text = log.toString();
        // The code is the four characters after "phone: "; for a line "13967890123: 4821", at is
        // the index plus 11 plus 2, and 4821 is returned.
        int at = text.indexOf(phone + ": ") + phone.length() + 2;
        return text.substring(at, at + 4);
    }

    @Test
    public void signsUpByPhoneAfterTheAgreementThenCompletesTheProfile() throws Exception {
        final RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        final String phone = newPhone();
        activity.familyNameEdit.setText("王");
        activity.givenNameEdit.setText("小明");
        activity.phoneEdit.setText(phone);
        activity.passwordEdit.setText("pass_123");
        activity.verificationCodeEdit.setText(smsCode(phone, new Runnable() {
            public void run() {
                // later() runs before the tap so the code button is outside the guard window
                // opened when the screen was built.
                later();
                click(activity, "获取验证码");
            }
        }));
        // With the agreement not yet accepted, the next step is refused with the agreement_tip
        // snackbar.
        click(activity, "下一步");
        assertEquals(activity.getString(R.string.agreement_tip), snackbar(activity));

        later();
        click(activity, "《用户协议》");
        // The agreement screen is built from the intent the app started. It must load
        // /api/contract under the server root given by the weview.server property.
        WebView webView = (WebView) Robolectric.buildActivity(AgreementActivity.class, started(AgreementActivity.class))
                .setup().get().findViewById(R.id.webView);
        assertEquals(System.getProperty("weview.server") + "/api/contract", shadowOf(webView).getLastLoadedUrl());

        click(activity, "我已阅读并同意");
        click(activity, "下一步");
        started(CompletePersonInfoActivity.class);
        // Registering by phone stores the phone number in the user's email field.
        assertEquals(phone, WeViewApplication.getInstance().user.getEmail());

        CompletePersonInfoActivity complete = Robolectric.buildActivity(CompletePersonInfoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(complete);
        later();
        // The portrait tap starts a picker for result. The test answers with a real 8×8 PNG so
        // that the crop step that follows has a decodable file.
        complete.userIcon.performClick();
        File picked = new File(complete.getCacheDir(), "picked.png");
        FileOutputStream png = new FileOutputStream(picked);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop screen writes its square result to the output it was given.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Moving the PNG to the crop output does the crop screen's part, since no cropper runs
        // here.
        assertTrue(picked.renameTo(new File(output.getPath())));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        complete.identityInput.setText("画家");
        click(complete, "完成");
        started(DrawerActivity.class);
        assertEquals("画家", WeViewApplication.getInstance().user.getIdentity());
        // A portrait path containing /oss/images/ shows the image was uploaded and the server's
        // path stored.
        assertTrue(WeViewApplication.getInstance().user.getPortrait_image().contains("/oss/images/"));
    }

    @Test
    public void signsUpByEmailAndSkipsTheProfile() {
        EmailRegisterActivity activity = Robolectric.buildActivity(EmailRegisterActivity.class).setup().get();
        activity.familyNameInput.setText("李");
        activity.givenNameInput.setText("白");
        activity.emailInput.setText("li.bai@");
        activity.passwordInput.setText("pass_123");
        click(activity, "我已阅读并同意");
        click(activity, "下一步");
        // "li.bai@" has no domain, so the screen sets an error on the field instead of sending.
        assertEquals("邮箱格式不正确", activity.emailInput.getError().toString());

        // nanoTime makes the address new on every run, so the server never finds it taken.
        String email = "li.bai" + System.nanoTime() + "@example.com";
        activity.emailInput.setText(email);
        click(activity, "下一步");
        started(CompletePersonInfoActivity.class);
        assertEquals(email, WeViewApplication.getInstance().user.getEmail());
        CompletePersonInfoActivity complete = Robolectric.buildActivity(CompletePersonInfoActivity.class).setup().get();
        later();
        click(complete, "跳过");
        started(DrawerActivity.class);
    }

    @Test
    public void profileStaysOpenWhenTheSaveGetsAPage() throws Exception {
        // Until the context is removed, every request to /api/users/0 gets an HTML page, which the
        // save must treat as a failure.
        HttpContext page = answerWithPage("/api/users/0");
        try {
            CompletePersonInfoActivity complete = Robolectric.buildActivity(CompletePersonInfoActivity.class).setup().get();
            complete.identityInput.setText("画家");
            click(complete, "完成");
            assertEquals("保存个人信息失败", snackbar(complete));
            assertFalse(complete.isFinishing());
        } finally {
            // Removed in finally so later tests reach the normal handler again.
            page.getServer().removeContext(page);
        }
    }
}
