/*
 * Plain holder filled from a location fix and carried by AppController's shared LiveData to the
 * Monitor tab; each field stays zero until set.
 */
package com.zaldabex.covid19wb.helpers;

/**
 * The part of a location fix that the app keeps.
 */
public class LocationDetails {

    private double latitude;
    private double longitude;
    private float bearing;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }
}
