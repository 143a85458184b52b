/*
 * Wraps SharedPreference with typed accessors for login state, mobile number, OTP, names, token,
 * country code, API key, monitor flag, frequency value, last location and its update time. Each
 * getter re-reads its key from storage and copies the result into the matching field before
 * returning it, so storage stays the source of truth and the fields only mirror the last value
 * read or written. Each setter writes both the storage key and the field, and setLastKnownLocation
 * also publishes the new location to AppController.
 */
package com.zaldabex.covid19wb.helpers.prefhandler;

import android.content.Context;
import android.location.Location;

import com.zaldabex.covid19wb.Application.AppController;
import com.zaldabex.covid19wb.Utilities.Utils;
import com.zaldabex.covid19wb.helpers.LocationDetails;

/**
 * Two SharedHelper instances read and write the same stored values, because every call goes
 * through the same named preferences file.
 */
public class SharedHelper {
    private String token;
    private String mobile;
    private String OTP;
    private String firstName;
    private String lastName;
    private String countryCode;
    private String apiKey;
    private LocationDetails lastKnownLocation;
    private boolean isMonitorEnabled;
    private boolean isUserLoggedIn = false;

    private String lastLocationUpdatedTime;
    private SharedPreference sharedPreference;
    private int freqTime;

    public boolean getIsUserLoggedIn() {
        // Defaults to false when the key was never written, so a fresh install counts as logged
        // out.
        isUserLoggedIn = sharedPreference.getBoolean("isUserLoggedIn");
        return isUserLoggedIn;
    }

    public void setIsUserLoggedIn(boolean login) {
        sharedPreference.putBoolean("isUserLoggedIn",login);
        this.isUserLoggedIn = login;
    }

    public int getFreqTime() {
        // Requires setFreqTime to have run first: a missing key comes back as an empty string, and
        // Integer.parseInt("") throws NumberFormatException.
        freqTime = Integer.parseInt(sharedPreference.getKey("freqTime"));
        return freqTime;
    }

    public void setFreqTime(int freqTime) {
        // Stored as text because SharedPreference only offers string and boolean setters;
        // getFreqTime parses it back, so 15 is stored as "15" and read back as 15.
        sharedPreference.putKey("freqTime", String.valueOf(freqTime));
        Utils.log("SharedPRef","freqTime"+freqTime);
        this.freqTime = freqTime;
    }

    public String getLastLocationUpdatedTime() {
        lastLocationUpdatedTime = sharedPreference.getKey("lastLocationUpdatedTime");
        return lastLocationUpdatedTime;
    }

    public void setLastLocationUpdatedTime(String lastLocationUpdatedTime) {
        this.lastLocationUpdatedTime = lastLocationUpdatedTime;
        sharedPreference.putKey("lastLocationUpdatedTime", lastLocationUpdatedTime);
    }

    public boolean getIsMonitorEnabled() {
        isMonitorEnabled = sharedPreference.getBoolean("isMonitorEnabled");
        return isMonitorEnabled;
    }

    public void setIsMonitorEnabled(boolean monitorEnabled) {
        sharedPreference.putBoolean("isMonitorEnabled",monitorEnabled);
        this.isMonitorEnabled = monitorEnabled;
    }

    public LocationDetails getLastKnownLocation() {
        // Returns null when no location has been saved yet, so callers must check for that before
        // reading coordinates.
        lastKnownLocation = sharedPreference.getSavedObjectFromPreference("lastKnownLocation", LocationDetails.class);
        return lastKnownLocation;
    }

    /**
     * Copies only latitude, longitude and bearing out of the platform Location, so other fields
     * such as accuracy or time are not kept. The copy is pushed to
     * AppController.mutableLocationLiveData before it is persisted, so observers receive it
     * without reading storage.
     */
    public void setLastKnownLocation(Location location) {

        LocationDetails locationDetails = new LocationDetails();
        locationDetails.setLatitude(location.getLatitude());
        locationDetails.setLongitude(location.getLongitude());
        locationDetails.setBearing(location.getBearing());
        AppController.mutableLocationLiveData.setValue(locationDetails);
        sharedPreference.saveObjectToSharedPreference("lastKnownLocation", locationDetails);
        this.lastKnownLocation = locationDetails;
    }

    public SharedHelper(Context context) {
        this.sharedPreference = new SharedPreference(context);
    }

    public String getOTP() {
        // Returns an empty string, not null, when no OTP has been stored.
        OTP = sharedPreference.getKey("OTP");
        return OTP;
    }

    public void setOTP(String OTP) {
        sharedPreference.putKey("OTP", OTP);
        this.OTP = OTP;
    }

    public String getFirstName() {
        firstName = sharedPreference.getKey("firstName");
        return firstName;
    }

    public void setFirstName(String firstName) {
        sharedPreference.putKey("firstName", firstName);
        this.firstName = firstName;
    }

    public String getApiKey() {
        apiKey = sharedPreference.getKey("apiKey");
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        sharedPreference.putKey("apiKey", apiKey);
        this.apiKey = apiKey;
    }

    public String getLastName() {
        lastName = sharedPreference.getKey("lastName");
        return lastName;
    }

    public void setLastName(String lastName) {
        sharedPreference.putKey("lastName", lastName);
        this.lastName = lastName;
    }


    public String getMobile() {
        mobile = sharedPreference.getKey("mobile");
        return mobile;
    }

    public void setMobile(String mobile) {
        sharedPreference.putKey("mobile", mobile);
        this.mobile = mobile;
    }


    public String getToken() {
        token = sharedPreference.getKey("token");
        return token;
    }

    public void setToken(String token) {
        sharedPreference.putKey("token", token);
        this.token = token;
    }


    public String getCountryCode() {
        countryCode = sharedPreference.getKey("countryCode");
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        sharedPreference.putKey("countryCode", countryCode);
        this.countryCode = countryCode;
    }
}
