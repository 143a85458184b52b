/*
 * Drives ApiCalls.PostMethods from a real login screen under Robolectric against the shared test
 * server, checking what the handler receives and whether a progress dialog is showing. A failing
 * call must report its text through setResponseError and close its dialog. An offline call must
 * fail at once without showing any dialog. The last test records how dialogs behave when answers
 * come back after their screen has finished.
 */
package com.zaldabex.covid19wb;

import static com.zaldabex.covid19wb.TestSupport.server;
import static com.zaldabex.covid19wb.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.zaldabex.covid19wb.ApiCalls.ApiCalls;
import com.zaldabex.covid19wb.ApiCalls.InputForAPI;
import com.zaldabex.covid19wb.view.activity.LoginActivity;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {

    /**
     * A one-element array so the anonymous handler can write to it; a success writes an "answered"
     * text, so an assertion that expects an error message fails and shows what actually came back.
     */
    private final String[] error = new String[1];
    /**
     * Counts only error answers, the kind these tests expect, so waitFor can tell when each
     * request has finished.
     */
    private int answers;
    private final ApiCalls.ResponseHandler handler = new ApiCalls.ResponseHandler() {
        @Override
        public void setDataResponse(JSONObject jsonObject) {
            error[0] = "answered: " + jsonObject;
        }

        @Override
        public void setResponseError(String message) {
            error[0] = message;
            answers++;
        }
    };

    /**
     * Empty headers and body; only the URL and the context matter to these tests.
     */
    private static InputForAPI input(Context context, String url) {
        InputForAPI input = new InputForAPI(context);
        input.setUrl(url);
        input.setHeaders(new HashMap<>());
        input.setJsonObject(new JSONObject());
        return input;
    }

    @Test
    public void anErrorStatusGivesServerErrorAfterTheProgressDialog() {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An unknown path makes the server answer with an error status, which must arrive as the
        // server_error string.
        ApiCalls.PostMethods(input(screen, server().baseUrl() + "/no/such/endpoint"), handler);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Answers come back asynchronously, so the test polls instead of asserting right away.
        waitFor(() -> error[0] != null);
        assertEquals(screen.getString(R.string.server_error), error[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineGivesNoInternetConnectionAndSendsNothing() {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no active network the connectivity check fails before any request or dialog is
        // made.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ApiCalls.PostMethods(input(screen, server().baseUrl() + "/details"), handler);
        assertEquals(screen.getString(R.string.no_internet_connection), error[0]);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void answersThatArriveAfterTheirScreenFinishedLeaveLaterDialogsShowing() {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ApiCalls.PostMethods(input(screen, server().baseUrl() + "/no/such/endpoint"), handler);
        ApiCalls.PostMethods(input(screen, server().baseUrl() + "/no/such/endpoint"), handler);
        screen.finish();
        // Both answers must come back after the screen was asked to finish.
        waitFor(() -> answers == 2);

        Activity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ApiCalls.PostMethods(input(next, server().baseUrl() + "/no/such/endpoint"), handler);
        // The two earlier dialogs count as shown, and the newest one, from the new screen, is open
        // while its request runs.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> answers == 3);
    }
}
