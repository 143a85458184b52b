/*
 * Opens MainActivity through TestSupport for a number that the test server either knows or
 * refuses, then checks what the screen does with the answer. The loaded details must land in
 * AppController and the Monitor tab must show first. Each tab must swap the fragment and move the
 * highlight and text colours. A refused load must leave the container empty and offer Retry, and a
 * Retry while offline must switch to the no-connection message. Logout and back each ask first,
 * and only the positive button acts.
 */
package com.zaldabex.covid19wb;

import static com.zaldabex.covid19wb.TestSupport.idle;
import static com.zaldabex.covid19wb.TestSupport.openMain;
import static com.zaldabex.covid19wb.TestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaldabex.covid19wb.Application.AppController;
import com.zaldabex.covid19wb.helpers.prefhandler.SharedHelper;
import com.zaldabex.covid19wb.view.activity.LoginActivity;
import com.zaldabex.covid19wb.view.activity.MainActivity;
import com.zaldabex.covid19wb.view.fragment.MonitorFragment;
import com.zaldabex.covid19wb.view.fragment.ProfileFragment;
import com.zaldabex.covid19wb.view.fragment.SymptomsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static Fragment shown(MainActivity main) {
        // The fragment in the tab container, or null when none has been added.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Colours are compared as resolved ARGB ints, so the expected values come from the same colour
     * resources.
     */
    private static int textColor(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Clicks a button of the newest alert and lets the main looper run, so whatever the click
     * posted, such as a new dialog or an activity start, has happened before the test checks.
     */
    private static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void theDetailsLoadThenTheTabsSwitchAndHighlight() {
        MainActivity main = openMain("9000000001");
        assertEquals("Ver 1.1", ((TextView) main.findViewById(R.id.versionName)).getText().toString());
        // The details answer is kept in AppController, where the tabs read it instead of asking
        // the server again.
        assertEquals("01-04-2020", AppController.personalDetailsResponseModel.getMonitorSince());
        assertTrue(shown(main) instanceof MonitorFragment);
        // A height above zero shows the layout has been measured, not just inflated.
        assertTrue(main.findViewById(R.id.monitorParent).getHeight() > 0);
        // The logout icon belongs to the Profile tab only.
        assertEquals(View.GONE, main.findViewById(R.id.logoutImgView).getVisibility());

        // Selecting the second tab must hide the first highlight, show the second and swap the
        // text colours between the two tabs.
        tab(main, R.id.secondSelectedBg);
        assertTrue(shown(main) instanceof SymptomsFragment);
        assertEquals(View.GONE, main.findViewById(R.id.firstSelectedBg).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.secondSelectedBg).getVisibility());
        assertEquals(app.getColor(R.color.white), textColor(main, R.id.secondTabText));
        assertEquals(app.getColor(R.color.text_dark_grey), textColor(main, R.id.firstTabText));

        tab(main, R.id.thirdSelectedBg);
        assertTrue(shown(main) instanceof ProfileFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.thirdSelectedBg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.secondSelectedBg).getVisibility());
    }

    @Test
    public void aRefusedOrOfflineLoadShowsItsAlertWithRetry() {
        MainActivity main = openMain("9000000099");
        // Nothing is added to the container when the load is refused.
        assertNull(shown(main));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.unable_to_load), shadowOf(alert).getMessage());
        assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Going offline before Retry makes the new attempt fail at the connectivity check, which
        // has its own message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.no_internet_connection_try_again), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void logoutFromTheProfileTabAsksThenClearsTheFlag() {
        MainActivity main = openMain("9000000001");
        tab(main, R.id.thirdSelectedBg);
        View logout = main.findViewById(R.id.logoutImgView);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        assertEquals(app.getString(R.string.logout_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Cancel must leave the login flag set and the screen open.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new SharedHelper(app).getIsUserLoggedIn());
        assertFalse(main.isFinishing());

        logout.performClick();
        // Confirming must clear the flag, start LoginActivity and finish this screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new SharedHelper(app).getIsUserLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAsksBeforeClosingTheApp() {
        MainActivity main = openMain("9000000001");
        main.onBackPressed();
        assertEquals("Exit App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Back must not finish directly; only the positive answer of the Exit App alert does.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
