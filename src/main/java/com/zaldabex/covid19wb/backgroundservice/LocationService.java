/*
 * onCreate obtains the preferences helper and the location manager, onStartCommand subscribes to
 * GPS fixes, and onDestroy unsubscribes. Between those calls each fix arrives in
 * onLocationChanged, which stores it first and then posts the mobile number, API key and
 * coordinates without a progress dialog. A successful post records the current time in
 * preferences; a failed one is only logged.
 */
package com.zaldabex.covid19wb.backgroundservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import com.zaldabex.covid19wb.ApiCalls.ApiCalls;
import com.zaldabex.covid19wb.ApiCalls.InputForAPI;
import com.zaldabex.covid19wb.ApiCalls.UrlHelpers;
import com.zaldabex.covid19wb.Utilities.Utils;
import com.zaldabex.covid19wb.helpers.Constants;
import com.zaldabex.covid19wb.helpers.prefhandler.SharedHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs while monitoring is on: every location fix is saved for the Monitor tab and sent to the
 * server. It is started only once the location permissions are granted.
 */
public class LocationService extends Service implements LocationListener {

    private static String TAG = LocationService.class.getSimpleName();
    /**
     * The provider is asked for a fix about every 60 s; a minimum distance of 0 means fixes keep
     * coming even when the device has not moved.
     */
    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 0;

    private LocationManager locationManager;
    private SharedHelper sharedHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedHelper = new SharedHelper(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // requestLocationUpdates throws SecurityException when location permission is missing,
        // which is why the service must not be started before the grant.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this);
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again, possibly with a null intent, which this method does not read.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Saved before the network post, so the Monitor tab still shows the fix when the post
        // fails or the device is offline.
        sharedHelper.setLastKnownLocation(location);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Constants.ApiKeys.MOBILE, sharedHelper.getMobile());
            jsonObject.put(Constants.ApiKeys.API_KEY, Constants.ApiKeys.APIKEYDATA);
            jsonObject.put(Constants.ApiKeys.LAT, location.getLatitude());
            jsonObject.put(Constants.ApiKeys.LONG, location.getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InputForAPI inputForAPI = new InputForAPI(this);
        inputForAPI.setUrl(UrlHelpers.LOCATION);
        HashMap<String, String> hMap = new HashMap<>();
        hMap.put(Constants.HEADERS.Content_Type, Constants.HEADERS.CONTENT_JSON_NAME);
        inputForAPI.setHeaders(hMap);
        inputForAPI.setJsonObject(jsonObject);
        // The no-progress variant, since a service has no window to host a dialog.
        ApiCalls.PostMethodNoProgress(inputForAPI, new ApiCalls.ResponseHandler() {
            @Override
            public void setDataResponse(JSONObject response) {
                // Time of the last accepted upload in milliseconds since the epoch, stored as a
                // string.
                sharedHelper.setLastLocationUpdatedTime(String.valueOf(System.currentTimeMillis()));
            }

            @Override
            public void setResponseError(String error) {
                // Failures are not retried; the next fix sends a fresh request.
                Utils.log(TAG, error);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener so no fix is delivered after the service is gone.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
