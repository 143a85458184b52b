/*
 * Sends JSON GET and POST requests through the app's shared request queue and reports each outcome
 * to a ResponseHandler, as the response JSON object or as an error string from resources. Every
 * request method first checks connectivity; when offline it calls setResponseError at once, before
 * returning, and queues nothing. PostMethods also shows one modal progress dialog through show and
 * hides it through dismiss in both of its callbacks, and the static isShowing flag and
 * customDialog field are shared by every caller. All three request methods use the same retry
 * policy and map Volley error types to the same messages.
 */
package com.zaldabex.covid19wb.ApiCalls;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zaldabex.covid19wb.Application.AppController;
import com.zaldabex.covid19wb.R;
import com.zaldabex.covid19wb.Utilities.CustomDialog;
import com.zaldabex.covid19wb.Utilities.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiCalls {

    private static String TAG = ApiCalls.class.getSimpleName();
    private static int MY_SOCKET_TIMEOUT_MS = 10000;
    private static int RAW_DATA_TIMEOUT=20000;
    /**
     * Holds the dialog created by show so that a later dismiss, usually from a request callback,
     * can close it; it is replaced only when show runs while no dialog is marked showing.
     */
    static CustomDialog customDialog;

    /**
     * While true, show does nothing, so overlapping PostMethods calls share one dialog and the
     * first request to finish hides it for all of them.
     */
    private static boolean isShowing = false;

    public static void show(Activity activity) {
        // A finishing activity can no longer host a dialog window, so nothing is created for it.
        if (!activity.isFinishing()) {
            if (!isShowing) {
                isShowing = true;
                customDialog =new CustomDialog(activity);
                customDialog.setCancelable(false);
                customDialog.setCanceledOnTouchOutside(false);
                customDialog.setContentView(R.layout.progress_bar_layout);
                customDialog.show();
            }
        }
    }

    /**
     * When the activity is finishing, only the flag is reset, because the dialog goes with the
     * activity's window; resetting it still matters, or the next show on another activity would be
     * skipped.
     */
    public static void dismiss(Activity activity) {
        if (!activity.isFinishing()) {
            try {
                if (isShowing) {
                    isShowing = false;
                    customDialog.dismiss();
                }
            } catch (Exception e) {
                // Dismissing failed: the dialog went with its window. The flag was already cleared
                // above, so it stays cleared.
            }
        }else{isShowing=false;}


    }


    /**
     * Sends a GET with no body and no progress dialog; the headers map must be non-null, since it
     * is logged and then returned from getHeaders on each send.
     */
    public static void GetMethod(final InputForAPI inputForAPI, final ResponseHandler volleyCallback) {
        final String url = inputForAPI.getUrl();
        final Context context = inputForAPI.getContext();
        final HashMap<String, String> header = inputForAPI.getHeaders();


        if (Utils.isNetworkConnected(context)) {
            Utils.log(TAG, "url:" + url + "--headers: " + header.toString());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            volleyCallback.setDataResponse(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // In Volley NoConnectionError is a subclass of NetworkError, so it has
                            // to be tested here, before the NetworkError branch; timeouts and lost
                            // connections both map to the no-internet message.
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                volleyCallback.setResponseError(context.getResources().getString(R.string.no_internet_connection));
                            } else if (error instanceof AuthFailureError) {
                                volleyCallback.setResponseError(context.getResources().getString(R.string.authentication_error));

                            } else if (error instanceof ServerError) {
                                // ClientError, a subclass of ServerError, also lands in this
                                // branch.
                                volleyCallback.setResponseError(context.getResources().getString(R.string.server_error));

                            } else if (error instanceof NetworkError) {
                                volleyCallback.setResponseError(context.getResources().getString(R.string.network_error));


                            } else if (error instanceof ParseError) {
                                volleyCallback.setResponseError(context.getResources().getString(R.string.parse_error));


                            }
                        }
                    }
            ) {
                // Overriding getHeaders is how Volley attaches custom headers; the same map
                // instance is sent on every attempt, retries included.
                @Override
                public Map<String, String> getHeaders() {
                    return header;
                }
            };
            // With Volley's defaults of one retry and a backoff multiplier of 1, the first attempt
            // waits 10000 ms and the retry waits 10000 + 10000 × 1 = 20000 ms before an error is
            // reported.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queuing is asynchronous; the listeners above run later, after this method has
            // returned.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            volleyCallback.setResponseError(context.getResources().getString(R.string.no_internet_connection));
        }
    }

    public static void PostMethods(final InputForAPI inputForAPI, final ResponseHandler volleyCallback) {
        final String url = inputForAPI.getUrl();
        // The context must be an Activity, because the progress dialog needs an activity window;
        // any other Context makes this cast throw ClassCastException.
        final Activity context = (Activity) inputForAPI.getContext();
        final JSONObject jsonObject = inputForAPI.getJsonObject();
        final HashMap<String, String> header = inputForAPI.getHeaders();
        // The body must be non-null: it is logged here before the connectivity check, so this line
        // runs even when offline.
        Utils.log("Apicall", jsonObject.toString());

        if (Utils.isNetworkConnected(context)) {
            // The dialog appears only after connectivity passes, so the offline branch below has
            // nothing to dismiss.
            show(context);

            Utils.log(TAG, "url:" + url + "--input: " + jsonObject + "--headers: " + header.toString());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Utils.log(TAG, "url:" + url + ",response: " + response);
                    // Each callback dismisses before calling the handler, so if the handler starts
                    // another PostMethods call, isShowing is already false and a fresh dialog is
                    // shown.
                    dismiss(context);
                    volleyCallback.setDataResponse(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Utils.log(TAG, "url:" + url + ", onErrorResponse: " + error);
                    dismiss(context);
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        volleyCallback.setResponseError(context.getResources().getString(R.string.no_internet_connection));
                    } else if (error instanceof AuthFailureError) {
                        volleyCallback.setResponseError(context.getResources().getString(R.string.authentication_error));

                    } else if (error instanceof ServerError) {
                        volleyCallback.setResponseError(context.getResources().getString(R.string.server_error));

                    } else if (error instanceof NetworkError) {
                        volleyCallback.setResponseError(context.getResources().getString(R.string.network_error));


                    } else if (error instanceof ParseError) {
                        volleyCallback.setResponseError(context.getResources().getString(R.string.parse_error));


                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return header;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            volleyCallback.setResponseError(context.getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Same POST as PostMethods but with no dialog, so any Context works, not only an Activity;
     * body and headers must still be non-null.
     */
    public static void PostMethodNoProgress(final InputForAPI inputForAPI, final ResponseHandler volleyCallback) {
        final String url = inputForAPI.getUrl();
        final Context context = inputForAPI.getContext();
        final JSONObject jsonObject = inputForAPI.getJsonObject();
        final HashMap<String, String> header = inputForAPI.getHeaders();
        Utils.log("Apicall", jsonObject.toString());

        if (Utils.isNetworkConnected(context)) {

            Utils.log(TAG, "url:" + url + "--input: " + jsonObject + "--headers: " + header.toString());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Utils.log(TAG, "url:" + url + ",response: " + response);
                    volleyCallback.setDataResponse(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Utils.log(TAG, "url:" + url + ", onErrorResponse: " + error);
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        volleyCallback.setResponseError(context.getResources().getString(R.string.no_internet_connection));
                    } else if (error instanceof AuthFailureError) {
                        volleyCallback.setResponseError(context.getResources().getString(R.string.authentication_error));

                    } else if (error instanceof ServerError) {
                        volleyCallback.setResponseError(context.getResources().getString(R.string.server_error));

                    } else if (error instanceof NetworkError) {
                        volleyCallback.setResponseError(context.getResources().getString(R.string.network_error));


                    } else if (error instanceof ParseError) {
                        volleyCallback.setResponseError(context.getResources().getString(R.string.parse_error));


                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return header;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            volleyCallback.setResponseError(context.getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Receives a request's outcome: setDataResponse gets the response object and setResponseError
     * gets a message from string resources; when offline, setResponseError runs synchronously
     * inside the request method.
     */
    public interface ResponseHandler {
        void setDataResponse(JSONObject jsonObject);

        void setResponseError(String error);
    }
}
