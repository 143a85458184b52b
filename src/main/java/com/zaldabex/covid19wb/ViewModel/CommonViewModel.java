/*
 * Each of the four calls is a one-line pass-through: a screen builds an InputForAPI, calls the
 * matching method and observes what comes back. The view model keeps no results of its own, so
 * whether repeated calls share data is up to the repository.
 */
package com.zaldabex.covid19wb.ViewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zaldabex.covid19wb.ApiCalls.InputForAPI;
import com.zaldabex.covid19wb.Repository.CommonRespository;
import com.zaldabex.covid19wb.models.CommonResponseModel;
import com.zaldabex.covid19wb.models.LoginResponseModel;
import com.zaldabex.covid19wb.models.PersonalDetailsResponseModel;

/**
 * The screens' way to the API: each call hands its input to CommonRespository and returns the
 * LiveData that receives the result.
 */
public class CommonViewModel extends AndroidViewModel {

    private final CommonRespository commonRespository;

    public CommonViewModel(@NonNull Application application) {
        super(application);
        // Built from the application rather than an activity, so the repository lives as long as
        // this view model, across configuration changes.
        commonRespository = new CommonRespository(application);
    }

    public LiveData<LoginResponseModel> getLoginResponse(InputForAPI inputForAPI) {
        return commonRespository.getLoginResponseData(inputForAPI);
    }

    public LiveData<PersonalDetailsResponseModel> getPersonalDetailsResponse(InputForAPI inputForAPI) {
        return commonRespository.getPersonalDetailsResponseData(inputForAPI);
    }

    /**
     * Both update calls answer with only the common status, key and message fields.
     */
    public LiveData<CommonResponseModel> getUpdateKinDetails(InputForAPI inputForAPI) {
        return commonRespository.getUpdateKinDetailsResponseData(inputForAPI);
    }

    public LiveData<CommonResponseModel> getUpdateSymptomsDetails(InputForAPI inputForAPI) {
        return commonRespository.getUpdateSymptomsDetailsResponseData(inputForAPI);
    }
}
