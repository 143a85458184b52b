/*
 * Carries what one API request needs from the code that builds it to the call that sends it. The
 * context is fixed at construction. URL, headers and JSON body are set afterwards and stay null
 * until then, so a caller fills all three before sending.
 */
package com.zaldabex.covid19wb.ApiCalls;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * What one request needs: the context it is made from, its URL, headers and JSON body.
 */
public class InputForAPI {

    private final Context context;
    private String url;
    private HashMap<String, String> headers;
    private JSONObject jsonObject;

    public InputForAPI(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
