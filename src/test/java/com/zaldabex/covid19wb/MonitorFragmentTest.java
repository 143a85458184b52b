/*
 * Exercises the Monitor tab end to end: the permission requests it opens are answered through
 * Robolectric, and the test follows what happens next. A grant must turn monitoring on, start
 * LocationService, and carry a simulated GPS fix both to the tab's text and to the test server. A
 * refused call permission must show a toast and a granted one must dial the helpline. A tap while
 * monitoring is on must stop the service, and after a refusal on the next tap monitoring must stay
 * off.
 */
package com.zaldabex.covid19wb;

import static com.zaldabex.covid19wb.TestSupport.idle;
import static com.zaldabex.covid19wb.TestSupport.openMain;
import static com.zaldabex.covid19wb.TestSupport.server;
import static com.zaldabex.covid19wb.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldabex.covid19wb.backgroundservice.LocationService;
import com.zaldabex.covid19wb.helpers.prefhandler.SharedHelper;
import com.zaldabex.covid19wb.view.activity.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MonitorFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Answers the permission dialog the screen opened, as the user and the system would. */
    private String[] answerPermissions(MainActivity main, int result) {
        // Permission requests reach Robolectric as an activity started for a result, so the
        // requested names are read from that intent.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Only a grant is recorded with the application, so later permission checks see it; a
        // denial changes nothing there.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(names);
        }
        // Delivers the results the way the system's permission activity would; idle then lets the
        // screen act on them.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
        return names;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void grantedLocationStartsTheServiceWhoseFixesShowAndReachTheServer() {
        // Opening the screen also asks for location permission, which the next call answers.
        MainActivity main = openMain("9000000001");
        assertEquals("01-04-2020", text(main, R.id.monitorSinceTxtViw));
        String[] asked = answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // No tap is made: the grant alone must turn monitoring on and colour the circle green.
        assertEquals(app.getString(R.string.monitor_on), text(main, R.id.monitorStatusText));
        ColorDrawable circle = (ColorDrawable) ((ImageView) main.findViewById(R.id.circleImageVIew)).getDrawable();
        assertEquals(app.getColor(R.color.green), circle.getColor());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());

        // Robolectric only records a started service, so the test builds it from the recorded
        // intent and starts it, which registers it for GPS fixes.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5726);
        fix.setLongitude(88.3639);
        fix.setTime(System.currentTimeMillis());
        // The shadow hands the fix to registered GPS listeners, which includes the service's
        // onLocationChanged.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        idle();

        // The tab reads the fix the service saved, so its text changes without waiting for the
        // server.
        assertEquals("LAT:22.5726 ,LONG:88.3639", text(main, R.id.latLngText));
        // The upload finishes asynchronously, so the test polls the server for it.
        waitFor(() -> server().lastLocation("9000000001") != null);
        // A delta of 0: the coordinates must reach the server unchanged.
        assertEquals(22.5726, server().lastLocation("9000000001").get("lat").getAsDouble(), 0);
        assertEquals(88.3639, server().lastLocation("9000000001").get("long").getAsDouble(), 0);
    }

    @Test
    public void aHelplineDialsOnceTheCallIsAllowedAndToastsWhenRefused() {
        MainActivity main = openMain("9000000001");
        // Location is granted first, so the only request left pending afterwards is the call
        // permission.
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        main.findViewById(R.id.helpLineTwo).performClick();
        // The helpline tap must ask for CALL_PHONE alone; refusing it shows a toast and dials
        // nothing.
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(answerPermissions(main, PackageManager.PERMISSION_DENIED)));
        assertEquals(app.getString(R.string.need_call_permission), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.helpLineOne).performClick();
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + app.getString(R.string.helpline_1), call.getDataString());

        // With the permission now held, a tap must dial straight away without asking again.
        main.findViewById(R.id.helpLineTwo).performClick();
        assertEquals("tel:" + app.getString(R.string.helpline_2), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aTapTurnsMonitoringOffAndStopsTheServiceAndARefusalLeavesItOff() {
        // Monitoring starts enabled, so the tap below turns it off rather than on.
        new SharedHelper(app).setIsMonitorEnabled(true);
        MainActivity main = openMain("9000000001");
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        assertEquals(app.getString(R.string.monitor_on), text(main, R.id.monitorStatusText));

        main.findViewById(R.id.monitorParent).performClick();
        idle();
        assertEquals(app.getString(R.string.monitor_off), text(main, R.id.monitorStatusText));
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Turning monitoring off must ask for no permission.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        main.findViewById(R.id.monitorParent).performClick();
        // Turning it on again asks anew; after a refusal nothing more is asked and the status
        // stays off.
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(app.getString(R.string.monitor_off), text(main, R.id.monitorStatusText));
    }
}
