/*
 * Covers the code screen. On opening, the screen stores a code in preferences and the same code is
 * sent through the test server, and each test waits for that answer before acting. The right code
 * must set the login flag and open MainActivity as a fresh task. A wrong code must show an alert
 * and keep the screen open. For a number the server refuses, the screen must show the server's
 * message, and OK must close it.
 */
package com.zaldabex.covid19wb;

import static com.zaldabex.covid19wb.TestSupport.idle;
import static com.zaldabex.covid19wb.TestSupport.server;
import static com.zaldabex.covid19wb.TestSupport.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldabex.covid19wb.helpers.prefhandler.SharedHelper;
import com.zaldabex.covid19wb.view.activity.MainActivity;
import com.zaldabex.covid19wb.view.activity.OtpActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OtpActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedHelper sharedHelper = new SharedHelper(app);

    @BeforeClass
    public static void startServer() {
        server();
    }

    /** Opens the screen for the number and waits until the server's answer has come back. */
    private OtpActivity open(String mobile) {
        // The screen reads the number from preferences, so the number is stored before the
        // activity is built.
        sharedHelper.setMobile(mobile);
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class).setup().get();
        // The send starts as the screen opens; waiting here keeps each test from racing that
        // answer.
        waitForAnswers();
        return otp;
    }

    private void verify(OtpActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.otpEdtTxt)).setText(code);
        otp.findViewById(R.id.verifyBtn).performClick();
    }

    @Test
    public void theStoredCodeIsSentAndTheRightOneOpensMain() {
        OtpActivity otp = open("9831000000");
        assertEquals("+91 9831000000", ((TextView) otp.findViewById(R.id.mobileNumTxtView)).getText().toString());
        // The stored code must be four digits and must match the code the server was asked to
        // send.
        String first = sharedHelper.getOTP();
        assertTrue(first.matches("\\d{4}"));
        assertEquals(first, server().lastCodeSent("9831000000"));

        // Resend must send whatever code is stored afterwards, so the test compares against a
        // fresh read.
        otp.findViewById(R.id.resendBtn).performClick();
        waitForAnswers();
        assertEquals(sharedHelper.getOTP(), server().lastCodeSent("9831000000"));

        verify(otp, sharedHelper.getOTP());
        assertTrue(sharedHelper.getIsUserLoggedIn());
        Intent main = shadowOf(otp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Clear-task together with new-task leaves MainActivity as the only screen, so back cannot
        // return here.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        assertTrue(otp.isFinishing());
    }

    @Test
    public void theDemoNumberGetsItsFixedCodeAndAWrongCodeIsRefused() {
        OtpActivity otp = open("9000000001");
        // For this number the stored code and the sent code are a fixed value instead of a random
        // one.
        assertEquals("8947", sharedHelper.getOTP());
        assertEquals("8947", server().lastCodeSent("9000000001"));

        verify(otp, "1234");
        assertEquals(app.getString(R.string.incorrect_otp), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(sharedHelper.getIsUserLoggedIn());
        // Dismissing the wrong-code alert must keep the screen open for another try.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(otp.isFinishing());

        otp.findViewById(R.id.clearImgView).performClick();
        assertEquals("", ((EditText) otp.findViewById(R.id.otpEdtTxt)).getText().toString());
        // Change number must finish this screen.
        otp.findViewById(R.id.changeNoBtn).performClick();
        assertTrue(otp.isFinishing());
    }

    @Test
    public void aRefusalShowsTheServersMessageAndOkReturnsToLogin() {
        OtpActivity otp = open("9000000099");
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.info), shadowOf(info).getTitle());
        assertEquals("The mobile number 9000000099 is not registered", shadowOf(info).getMessage());
        // A code is still stored when the number is refused.
        assertNotEquals(sharedHelper.getOTP(), "");

        // OK on the info alert must finish the screen.
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(otp.isFinishing());
    }
}
