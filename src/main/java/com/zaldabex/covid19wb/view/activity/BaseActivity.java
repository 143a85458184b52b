/*
 * A plain AppCompatActivity base that adds a guard for starting LocationService: the service is
 * started only when ActivityManager does not already list it among the running services.
 */
package com.zaldabex.covid19wb.view.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldabex.covid19wb.backgroundservice.LocationService;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void startLocationService() {
        if (!isMyServiceRunning()) {
            Intent intent = new Intent(this, LocationService.class);
            startService(intent);
        }
    }

    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the fully qualified class name, and Integer.MAX_VALUE asks for every running
        // service rather than a capped number.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
