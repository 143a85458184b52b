/*
 * Shows four symptom checkboxes, fills them from the cached personal-details model in
 * AppController, and sends their states to the symptoms endpoint when the update button is tapped.
 * Each request goes through CommonViewModel, and its LiveData result is observed with this
 * fragment as lifecycle owner. After a successful update with a valid key, the fragment requests
 * personal details and stores the returned person data in AppController's static field. setValues
 * reads that field the next time the view is created. The binding must be inflated and the view
 * model created before any listener can fire, which onCreateView ensures by its order.
 */
package com.zaldabex.covid19wb.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zaldabex.covid19wb.ApiCalls.InputForAPI;
import com.zaldabex.covid19wb.ApiCalls.UrlHelpers;
import com.zaldabex.covid19wb.Application.AppController;
import com.zaldabex.covid19wb.R;
import com.zaldabex.covid19wb.Utilities.Utils;
import com.zaldabex.covid19wb.ViewModel.CommonViewModel;
import com.zaldabex.covid19wb.databinding.FragmentSymptomssBinding;
import com.zaldabex.covid19wb.helpers.prefhandler.SharedHelper;
import com.zaldabex.covid19wb.models.CommonResponseModel;
import com.zaldabex.covid19wb.models.PersonalDetailsResponseModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SymptomsFragment extends Fragment {
    /**
     * Built in onCreateView from the host activity; supplies the mobile number for both request
     * bodies.
     */
    SharedHelper sharedHelper;
    /**
     * Created in initViews; both network calls depend on it, so it must exist before the update
     * button can be tapped.
     */
    CommonViewModel commonViewModel;
    private FragmentSymptomssBinding symptomsBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated first because initListners and setValues both read views from this binding.
        symptomsBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_symptomss, container, false);
        sharedHelper = new SharedHelper(getActivity());
        initViews();
        initListners();
        // Runs after the listeners are attached; setChecked here only sets box state and does not
        // trigger the row click listeners.
        setValues();
        return symptomsBinding.getRoot();
    }

    /**
     * If the cached model is null, the boxes keep their layout defaults. Any exception while
     * converting a field is printed and swallowed, so the view is still returned.
     */
    private void setValues() {
        try {
            if(AppController.personalDetailsResponseModel!=null) {
                symptomsBinding.checkBox1.setChecked(Utils.getBoolValue(AppController.personalDetailsResponseModel.getCough()));
                symptomsBinding.checkBox2.setChecked(Utils.getBoolValue(AppController.personalDetailsResponseModel.getFever()));
                symptomsBinding.checkBox3.setChecked(Utils.getBoolValue(AppController.personalDetailsResponseModel.getTiredness()));
                symptomsBinding.checkBox4.setChecked(Utils.getBoolValue(AppController.personalDetailsResponseModel.getBreathingissue()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private void initViews() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it is kept across
        // configuration changes.
        commonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
    }

    private void initListners() {
        // Tapping anywhere on a row flips its checkbox, for example from checked to unchecked, so
        // each box toggles independently.
        symptomsBinding.firstParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                symptomsBinding.checkBox1.setChecked(!symptomsBinding.checkBox1.isChecked());
            }
        });
        symptomsBinding.secondParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                symptomsBinding.checkBox2.setChecked(!symptomsBinding.checkBox2.isChecked());
            }
        });
        symptomsBinding.thirdParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                symptomsBinding.checkBox3.setChecked(!symptomsBinding.checkBox3.isChecked());
            }
        });
        symptomsBinding.fourthParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                symptomsBinding.checkBox4.setChecked(!symptomsBinding.checkBox4.isChecked());
            }
        });

        // If building the JSON body fails, the exception is printed and no request is sent.
        symptomsBinding.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    proceedAPICall();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Each symptom is sent as a string flag; with only cough and fever checked, the body holds
     * sym_cough "1", sym_fever "1", sym_tiredness "0" and sym_breathingissue "0", plus mobile and
     * apikey.
     */
    private void proceedAPICall() throws JSONException {


        final JSONObject mainJsonObject = new JSONObject();
        mainJsonObject.put("mobile", sharedHelper.getMobile());
        mainJsonObject.put("apikey", "YOUR_API_KEY");

        mainJsonObject.put("sym_cough", getValueFromCheckBox(symptomsBinding.checkBox1));
        mainJsonObject.put("sym_fever",  getValueFromCheckBox(symptomsBinding.checkBox2));
        mainJsonObject.put("sym_tiredness",  getValueFromCheckBox(symptomsBinding.checkBox3));
        mainJsonObject.put("sym_breathingissue", getValueFromCheckBox(symptomsBinding.checkBox4));

        final InputForAPI apiInput = new InputForAPI(getActivity());
        apiInput.setUrl(UrlHelpers.SYMPTOMS);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/x-www-form-urlencoded");
        hashMap.put("Content-Type", "application/json");
        apiInput.setHeaders(hashMap);
        apiInput.setJsonObject(mainJsonObject);
        // A null response is ignored without feedback. An invalid key or a false status shows the
        // server message. Only a valid key with a true status shows the message and then refreshes
        // personal details. Any exception while reading the response shows the network error
        // string.
        commonViewModel.getUpdateSymptomsDetails(apiInput).observe(this, new Observer<CommonResponseModel>() {
            @Override
            public void onChanged(CommonResponseModel responseModel) {

                if (responseModel != null) {
                    try {
                        if (responseModel.getValidKey()) {
                            if (responseModel.getStatus()) {
                                Utils.showToast(getActivity(), responseModel.getMessage());
                                getPersonalData();
                            } else {
                                Utils.showToast(getActivity(), responseModel.getMessage());
                            }
                        } else {
                            Utils.showToast(getActivity(), responseModel.getMessage());
                        }
                    } catch (Exception e) {
                        Utils.showToast(getActivity(), getString(R.string.network_error));
                    }
                }
            }
        });

    }

    /**
     * Maps the checked state to "1" and anything else to "0", the encoding the symptoms request
     * uses.
     */
    private  String getValueFromCheckBox(CheckBox checkBox) {
    if(checkBox.isChecked())
        return "1";
    else
        return "0";
    }

    /**
     * True when at least one of the four symptoms is checked.
     */
    private boolean isAnyChecked() {
        return symptomsBinding.checkBox1.isChecked()||symptomsBinding.checkBox2.isChecked()||symptomsBinding.checkBox3.isChecked()||symptomsBinding.checkBox4.isChecked();
    }

/**
 * Refreshes the cached person data after a symptom update. A JSONException while building the body
 * is printed, but the request is still sent with whatever fields were added.
 */
private  void getPersonalData() {

    final JSONObject mainJsonObject = new JSONObject();
    try {
        mainJsonObject.put("mobile", sharedHelper.getMobile());

        mainJsonObject.put("apikey", "YOUR_API_KEY");
    } catch (JSONException e) {
        e.printStackTrace();
    }
    final InputForAPI apiInput = new InputForAPI(getActivity());
    apiInput.setUrl(UrlHelpers.DETAILS);
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("Content-Type", "application/x-www-form-urlencoded");
    hashMap.put("Content-Type", "application/json");
    apiInput.setHeaders(hashMap);
    apiInput.setJsonObject(mainJsonObject);
    commonViewModel.getPersonalDetailsResponse(apiInput).observe(this, new Observer<PersonalDetailsResponseModel>() {
        @Override
        public void onChanged(PersonalDetailsResponseModel responseModel) {

            if (responseModel != null) {
                try {
                    if (responseModel.getValidKey()) {
                        if (responseModel.getStatus()) {
                            // Replaces the shared cached model, so a later setValues shows the
                            // saved symptoms; the checkboxes currently on screen are not changed
                            // here.
                            AppController.personalDetailsResponseModel = responseModel.getPersonData();
                        } else {
                            // A false status, an invalid key and an exception all show the same
                            // customer-care message, so the user cannot tell these failures apart.
                            Utils.showToast(getActivity(), getString(R.string.please_contact_customer_care));
                        }
                    } else {
                        Utils.showToast(getActivity(), getString(R.string.please_contact_customer_care));
                    }
                } catch (Exception e) {
                    Utils.showToast(getActivity(), getString(R.string.please_contact_customer_care));
                }
            }
        }
    });
}
}
