/*
 * Wraps the POST requests in LiveData: each method sends one request through ApiCalls.PostMethods,
 * so a progress dialog shows and the input's context must be an Activity. It returns a new
 * MutableLiveData that receives the response parsed by Gson into a model, or a model flagged as
 * failed when the request errors. Each call creates its own LiveData and request, so observers
 * must attach to the instance that call returns; nothing is cached between calls.
 */
package com.zaldabex.covid19wb.Repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.zaldabex.covid19wb.ApiCalls.ApiCalls;
import com.zaldabex.covid19wb.ApiCalls.InputForAPI;
import com.zaldabex.covid19wb.models.CommonResponseModel;
import com.zaldabex.covid19wb.models.LoginResponseModel;
import com.zaldabex.covid19wb.models.PersonalDetailsResponseModel;

import org.json.JSONObject;

public class CommonRespository {

    /**
     * The Application argument is not stored; the class holds no state.
     */
    public CommonRespository(Application application) {

    }
    public LiveData<LoginResponseModel> getLoginResponseData(InputForAPI inputForAPI) {

        // setValue must run on the main thread, which relies on the queue delivering callbacks
        // there. When offline, the error branch runs before this method returns, so the LiveData
        // already holds the failed model, and a later observer still receives it because LiveData
        // replays its latest value.
        final MutableLiveData<LoginResponseModel> loginResponseModelMutableLiveData = new MutableLiveData<>();

        ApiCalls.PostMethods(inputForAPI, new ApiCalls.ResponseHandler() {
            @Override
            public void setDataResponse(JSONObject jsonObject) {
                Gson gson = new Gson();
                // The round trip through toString turns the org.json object into text that Gson
                // can parse into the model.
                LoginResponseModel loginResponseModel = gson.fromJson(jsonObject.toString(), LoginResponseModel.class);
                loginResponseModelMutableLiveData.setValue(loginResponseModel);


            }
            @Override
            public void setResponseError(String Error) {
                // An error becomes an ordinary model with status and validKey false and the
                // message set to the error text, so observers handle failure through the same type
                // as success.
                LoginResponseModel loginResponseModel = new LoginResponseModel();
                loginResponseModel.setStatus(false);
                loginResponseModel.setValidKey(false);
                loginResponseModel.setMessage(Error);
                loginResponseModelMutableLiveData.setValue(loginResponseModel);


            }
        });
        return loginResponseModelMutableLiveData;
    }
    public LiveData<PersonalDetailsResponseModel> getPersonalDetailsResponseData(InputForAPI inputForAPI) {

        final MutableLiveData<PersonalDetailsResponseModel> personalDetailsResponseModelMutableLiveData = new MutableLiveData<>();

        ApiCalls.PostMethods(inputForAPI, new ApiCalls.ResponseHandler() {
            @Override
            public void setDataResponse(JSONObject jsonObject) {
                Gson gson = new Gson();
                // Only this parse is guarded; if Gson throws, the stack trace is printed and no
                // value is set, so observers see nothing for that request.
                try {
                    PersonalDetailsResponseModel personalDetailsResponseModel = gson.fromJson(jsonObject.toString(), PersonalDetailsResponseModel.class);
                    personalDetailsResponseModelMutableLiveData.setValue(personalDetailsResponseModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void setResponseError(String Error) {
                // The error text is not copied into this model; observers only see status and
                // validKey as false.
                PersonalDetailsResponseModel personalDetailsResponseModel = new PersonalDetailsResponseModel();
                personalDetailsResponseModel.setStatus(false);
                personalDetailsResponseModel.setValidKey(false);

                personalDetailsResponseModelMutableLiveData.setValue(personalDetailsResponseModel);


            }
        });
        return personalDetailsResponseModelMutableLiveData;
    }
    public LiveData<CommonResponseModel> getUpdateKinDetailsResponseData(InputForAPI inputForAPI) {

        final MutableLiveData<CommonResponseModel> commonResponseModelMutableLiveData = new MutableLiveData<>();

        ApiCalls.PostMethods(inputForAPI, new ApiCalls.ResponseHandler() {
            @Override
            public void setDataResponse(JSONObject jsonObject) {
                Gson gson = new Gson();
                // Kin, symptom and location updates all parse into CommonResponseModel; only the
                // URL and body the caller put in the input differ.
                CommonResponseModel commonResponseModel = gson.fromJson(jsonObject.toString(), CommonResponseModel.class);
                commonResponseModelMutableLiveData.setValue(commonResponseModel);


            }
            @Override
            public void setResponseError(String Error) {
                // The error string is dropped here; only the two false flags are set.
                CommonResponseModel commonResponseModel = new CommonResponseModel();
                commonResponseModel.setStatus(false);
                commonResponseModel.setValidKey(false);

                commonResponseModelMutableLiveData.setValue(commonResponseModel);


            }
        });
        return commonResponseModelMutableLiveData;
    }
    public LiveData<CommonResponseModel> getUpdateSymptomsDetailsResponseData(InputForAPI inputForAPI) {

        final MutableLiveData<CommonResponseModel> commonResponseModelMutableLiveData = new MutableLiveData<>();

        ApiCalls.PostMethods(inputForAPI, new ApiCalls.ResponseHandler() {
            @Override
            public void setDataResponse(JSONObject jsonObject) {
                Gson gson = new Gson();
                CommonResponseModel commonResponseModel = gson.fromJson(jsonObject.toString(), CommonResponseModel.class);
                commonResponseModelMutableLiveData.setValue(commonResponseModel);


            }
            @Override
            public void setResponseError(String Error) {
                CommonResponseModel commonResponseModel = new CommonResponseModel();
                commonResponseModel.setStatus(false);
                commonResponseModel.setValidKey(false);

                commonResponseModelMutableLiveData.setValue(commonResponseModel);


            }
        });
        return commonResponseModelMutableLiveData;
    }
    /**
     * Same flow as the kin and symptom updates, with its own LiveData per call.
     */
    public LiveData<CommonResponseModel> getLocationUpdateDetailsResponseData(InputForAPI inputForAPI) {

        final MutableLiveData<CommonResponseModel> commonResponseModelMutableLiveData = new MutableLiveData<>();

        ApiCalls.PostMethods(inputForAPI, new ApiCalls.ResponseHandler() {
            @Override
            public void setDataResponse(JSONObject jsonObject) {
                Gson gson = new Gson();
                CommonResponseModel commonResponseModel = gson.fromJson(jsonObject.toString(), CommonResponseModel.class);
                commonResponseModelMutableLiveData.setValue(commonResponseModel);


            }
            @Override
            public void setResponseError(String Error) {
                // The message stays unset, so observers tell failure apart only by status and
                // validKey being false.
                CommonResponseModel commonResponseModel = new CommonResponseModel();
                commonResponseModel.setStatus(false);
                commonResponseModel.setValidKey(false);

                commonResponseModelMutableLiveData.setValue(commonResponseModel);


            }
        });
        return commonResponseModelMutableLiveData;
    }


}
