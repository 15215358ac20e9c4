/*
 * Covers resetting and changing a password against the server. canLogIn tries a login with a fresh
 * Actor and reads "result". The reset test registers a phone with an SMS code, then walks
 * ForgetPasswordActivity into SetPasswordActivity. The change test checks the local mismatch
 * error, the server's wrong-old-password reply and finally a successful change.
 */
package com.zenlarex.weview.activity;

import com.zenlarex.weview.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.zenlarex.weview.activity.RegisterTest.later;
import static com.zenlarex.weview.activity.RegisterTest.newPhone;
import static com.zenlarex.weview.activity.RegisterTest.smsCode;
import static com.zenlarex.weview.activity.SignInTest.click;
import static com.zenlarex.weview.activity.SignInTest.snackbar;
import static com.zenlarex.weview.activity.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AppTestCase {

    static boolean canLogIn(String name, String password) {
        // A new Actor is used for each check, so the signed-in actor's session plays no part; the
        // phone number goes in the "email" field.
        return "ok".equals(new Actor().call("POST", "/users/login", "email", name, "password", password).optString("result"));
    }

    @Test
    public void resetsAForgottenPassword() {
        final String phone = newPhone();
        final Actor actor = new Actor();
        // smsCode is given the step that requests a code, and returns the code for that phone.
        String code = smsCode(phone, new Runnable() {
            public void run() {
                actor.call("POST", "/users/verification_code", "zone", "86", "cellphone", phone);
            }
        });
        actor.call("POST", "/users", "cellphone", phone, "code", code, "zone", "86", "first_name", "忘", "last_name", "记", "password", "old_pass");

        final ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        forget.phoneInput.setText(phone);
        // A two-digit code fails the local four-digit check before any request is sent.
        forget.codeInput.setText("12");
        click(forget, "下一步");
        assertEquals("请输入四位验证码", forget.codeInput.getError().toString());
        forget.codeInput.setText(smsCode(phone, new Runnable() {
            public void run() {
                later();
                click(forget, "获取验证码");
            }
        }));
        click(forget, "下一步");

        // The intent that started SetPasswordActivity is replayed, so the new screen gets whatever
        // the forget screen passed on.
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, started(SetPasswordActivity.class)).setup().get();
        set.passwordEdit.setText("new_pass");
        click(set, "确定");
        started(LoginActivity.class);
        // After the reset the old password must fail and the new one must work.
        assertFalse(canLogIn(phone, "old_pass"));
        assertEquals(true, canLogIn(phone, "new_pass"));
    }

    @Test
    public void changesThePasswordWhenTheOldOneIsRightAndBothNewOnesMatch() {
        Actor actor = signIn("改密");
        final ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The confirmation differs by one character, so the mismatch error on the confirm field
        // comes before the old password is checked.
        activity.oldPassword.setText("wrong_old");
        activity.newPassword.setText("fresh_123");
        activity.confirmPassword.setText("fresh_124");
        click(activity, "确定");
        assertEquals("两次密码不一致", activity.confirmPassword.getError().toString());

        activity.confirmPassword.setText("fresh_123");
        click(activity, "确定");
        // With matching new passwords, the wrong old password is refused by the server and
        // reported in a snackbar.
        assertEquals("设置密码失败：原密码错误", snackbar(activity));

        // actor.password is the password signIn registered, so this attempt succeeds and the
        // activity finishes.
        activity.oldPassword.setText(actor.password);
        click(activity, "确定");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(true, canLogIn(actor.email, "fresh_123"));
    }
}
