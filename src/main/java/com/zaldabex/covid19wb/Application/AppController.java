package com.zaldabex.covid19wb.Application;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zaldabex.covid19wb.helpers.LocationDetails;
import com.zaldabex.covid19wb.models.PersonalDetailsResponseModel;

/**
 * The running application: owns the one Volley queue and the state the screens share.
 */
public class AppController extends Application {

    private static AppController instance;
    /**
     * The person's details from the last successful details request, or null before the first.
     */
    public static PersonalDetailsResponseModel.PersonData personalDetailsResponseModel;
    /**
     * Every location fix saved through SharedHelper, for the Monitor tab to show.
     */
    public static MutableLiveData<LocationDetails> mutableLocationLiveData = new MutableLiveData<>();

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity or service is created, so getInstance returns null only before
        // this point.
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is made on the first request and reused for every later one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }
}
