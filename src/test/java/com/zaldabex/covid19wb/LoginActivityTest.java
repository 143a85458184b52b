/*
 * Checks the start screen and number entry. The launcher activity is looked up from the manifest
 * instead of named, so the test follows whichever activity the app starts with. That activity must
 * stay open while the logged-in flag is unset and finish into MainActivity once the flag is set. A
 * number must have ten characters after trimming before it is stored and OtpActivity opens. The
 * clear icon must show only while the field has text.
 */
package com.zaldabex.covid19wb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zaldabex.covid19wb.helpers.prefhandler.SharedHelper;
import com.zaldabex.covid19wb.view.activity.MainActivity;
import com.zaldabex.covid19wb.view.activity.OtpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The manifest's launcher activity, set up as the device would start it. */
    private Activity launch() throws ClassNotFoundException {
        // The intent the home screen would fire, so the activity also receives the launcher's
        // action and category.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void startShowsLoginUnlessTheLoginFlagIsSet() throws Exception {
        Activity login = launch();
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The flag is written straight to preferences, as a completed login would leave it.
        new SharedHelper(app).setIsUserLoggedIn(true);
        Activity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginNeedsTenCharactersThenStoresTheNumberAndOpensOtp() throws Exception {
        Activity login = launch();
        EditText number = login.findViewById(R.id.mobileNumEdtTxt);
        View clear = login.findViewById(R.id.clearImgView);
        assertEquals(View.GONE, clear.getVisibility());

        // Five digits and a space, fewer than ten, so the login button must only show the toast
        // and start nothing.
        number.setText("98310 ");
        assertEquals(View.VISIBLE, clear.getVisibility());
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals(app.getString(R.string.enter_valid_num), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        clear.performClick();
        assertEquals("", number.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        // Twelve characters with the spaces and ten after trimming; the number is accepted and
        // stored without the spaces.
        number.setText(" 9831000000 ");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("9831000000", new SharedHelper(app).getMobile());
        assertEquals(OtpActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
