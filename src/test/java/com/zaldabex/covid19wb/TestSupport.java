package com.zaldabex.covid19wb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zaldabex.covid19wb.Application.AppController;
import com.zaldabex.covid19wb.Utilities.CustomDialog;
import com.zaldabex.covid19wb.helpers.prefhandler.SharedHelper;
import com.zaldabex.covid19wb.view.activity.MainActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The stand-in API server, started once before UrlHelpers is read, and waiting on the main looper. */
public final class TestSupport {

    /**
     * Shared by every test in the JVM and created on first use.
     */
    private static ApiServer server;

    public static ApiServer server() {
        if (server == null) {
            try {
                server = new ApiServer(Paths.get("stubs/server/people.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Must be set before UrlHelpers is first loaded, so every entry point calls server()
            // before anything else.
            System.setProperty("covid19wb.baseurl", server.baseUrl());
        }
        return server;
    }

    /** The Main screen of a logged-in person, once its details request has been answered. */
    public static MainActivity openMain(String mobile) {
        server();
        // Clears details kept by an earlier test, so Main loads this person's afresh.
        AppController.personalDetailsResponseModel = null;
        SharedHelper sharedHelper = new SharedHelper(RuntimeEnvironment.getApplication());
        sharedHelper.setMobile(mobile);
        // Main reads the logged-in mobile from these preferences.
        sharedHelper.setIsUserLoggedIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers();
        return main;
    }

    /** Taps the tab whose selected background has this id; the tab ids recur in the Symptoms tab. */
    public static void tab(MainActivity main, int selectedBgId) {
        ((View) main.findViewById(selectedBgId).getParent()).performClick();
        // Runs work posted by the click, such as the fragment change.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the progress dialog of every request sent from a screen is gone. */
    public static void waitForAnswers() {
        // Only the app's progress dialogs count; other dialogs are ignored.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CustomDialog && d.isShowing()));
    }

    /** Runs the main looper, where Volley delivers its answers, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds, polling every 20 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Answers arrive from a network thread and are posted to the paused main looper, so it
            // has to be idled.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test instead of hanging when no answer comes.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
