/*
 * Builds the backend endpoint URLs by appending fixed paths to one base URL, read once when the
 * class loads.
 */
package com.zaldabex.covid19wb.ApiCalls;

public class UrlHelpers {

    /**
     * A covid19wb.baseurl system property replaces the default base.
     */
    private static final String BASEURL = System.getProperty("covid19wb.baseurl", "https://app-backend.example/api/v1");


    public static final String LOG_IN = BASEURL + "/login";
    public static final String DETAILS = BASEURL + "/details";
    public static final String KIN_DETAILS = BASEURL + "/update/kindetails";
    public static final String SYMPTOMS = BASEURL + "/update/symptoms";
    public static final String LOCATION = BASEURL + "/update/location";




}
