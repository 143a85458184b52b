/*
 * Shows the signed-in user's profile from the shared AppController model and lets the user edit
 * and save the next-of-kin name and number. Saving validates the two kin fields, then posts the
 * whole profile to the kin endpoint, with the personal fields read back from the displayed text
 * views and the kin fields taken from the edit boxes. A successful save triggers a details request
 * whose result replaces the shared model in AppController, where other screens such as the monitor
 * view read it. The clear icon next to each kin field appears only while that field has text, and
 * tapping it empties the field.
 */
package com.zaldabex.covid19wb.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.zaldabex.covid19wb.databinding.FragmentProfileeBinding;
import com.zaldabex.covid19wb.helpers.prefhandler.SharedHelper;
import com.zaldabex.covid19wb.models.CommonResponseModel;
import com.zaldabex.covid19wb.models.PersonalDetailsResponseModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {
    FragmentProfileeBinding binding;
    SharedHelper sharedHelper;
    CommonViewModel commonViewModel;
    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // setValues runs after setListeners, so filling the kin boxes fires their watchers and the
        // clear icons appear for the prefilled values.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profilee, container, false);
        initViews();
        setListeners();
        setValues(AppController.personalDetailsResponseModel);
        return binding.getRoot();
    }

    private void setListeners() {
        binding.updateKinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The kin name must be non-blank, so "   " trims to length 0 and gets a toast. A
                // trimmed phone shorter than 10 characters, such as "98765", is rejected, with no
                // upper limit and no check that the characters are digits.
                if(binding.nameKinEdtTxt.getText().toString().trim().length()==0)
                    Utils.showToast(getActivity(),getString(R.string.enter_name));
                else if(binding.phoneKinEdtTxt.getText().toString().trim().length()<10)
                    Utils.showToast(getActivity(),getString(R.string.enter_mobile_num));
                else
                    updateKinDetails(binding.nameKinEdtTxt.getText().toString().trim(),binding.phoneKinEdtTxt.getText().toString().trim());

            }
        });

        binding.clearKinNameImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" fires the name watcher, which hides this icon again.
                binding.nameKinEdtTxt.setText("");

            }
        });

        binding.clearKinNumberImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" fires the phone watcher, which hides this icon again.
                binding.phoneKinEdtTxt.setText("");

            }
        });

        binding.nameKinEdtTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The icon is shown only while the name box has at least one character.
                if(binding.nameKinEdtTxt.length() == 0){
                    binding.clearKinNameImgView.setVisibility(View.GONE);
                }else{
                    binding.clearKinNameImgView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.phoneKinEdtTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the name box: the icon is shown only while the phone box has text.
                if(binding.phoneKinEdtTxt.length() == 0){
                    binding.clearKinNumberImgView.setVisibility(View.GONE);
                }else{
                    binding.clearKinNumberImgView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void updateKinDetails(String name, String number) {
        JSONObject jsonObject=new JSONObject();
        try {
            // The mobile number is taken from the preferences, not from the displayed mobile text.
            jsonObject.put("mobile",sharedHelper.getMobile());
            jsonObject.put("apikey","YOUR_API_KEY");
            // The personal fields are copied from the text views, so they hold whatever setValues
            // wrote there, or the layout text when the model lacked a value.
            jsonObject.put("name",binding.userNameTxtView.getText().toString().trim());
            jsonObject.put("age",binding.userAgeTxtView.getText().toString().trim());
            jsonObject.put("gender",binding.userGenderTxtView.getText().toString().trim());
            jsonObject.put("address",binding.userAddressTxtView.getText().toString().trim());
            // The kin values are read again from the edit boxes and trimmed the same way as in the
            // click check.
            jsonObject.put("kin_name",binding.nameKinEdtTxt.getText().toString().trim());
            jsonObject.put("kin_mobile",binding.phoneKinEdtTxt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        InputForAPI inputForAPI=new InputForAPI(getActivity());
        inputForAPI.setUrl(UrlHelpers.KIN_DETAILS);
        HashMap<String,String> header=new HashMap<>();
        header.put("Content-Type","application/x-www-form-urlencoded");
        // This put replaces the form-urlencoded value under the same key, so only application/json
        // is sent.
        header.put("Content-Type","application/json");
        inputForAPI.setHeaders(header);
        inputForAPI.setJsonObject(jsonObject);
        // Each save adds a new observer bound to this fragment's lifecycle.
        commonViewModel.getUpdateKinDetails(inputForAPI).observe(this, new Observer<CommonResponseModel>() {
            @Override
            public void onChanged( CommonResponseModel commonResponseModel) {
                if(commonResponseModel!=null){
                    try {
                        if (commonResponseModel.getValidKey()) {
                            // Only a valid key with a true status triggers the details refresh;
                            // every branch shows the server message.
                            if (commonResponseModel.getStatus()) {
                                Utils.showToast(getActivity(), commonResponseModel.getMessage());
                                getPersonalData();
                            } else
                                Utils.showToast(getActivity(), commonResponseModel.getMessage());
                        } else
                            Utils.showToast(getActivity(), commonResponseModel.getMessage());
                    } catch (Exception e) {
                        // An exception while reading the response shows the network-error toast
                        // instead of the message.
                        Utils.showToast(getActivity(), getString(R.string.network_error));
                    }
                }
            }
        });
    }

    private void initViews() {
        sharedHelper= new SharedHelper(getActivity());
        commonViewModel=ViewModelProviders.of(this).get(CommonViewModel.class);
    }

    /**
     * Fetches fresh details after a save so that later readers of the shared model see the new kin
     * data.
     */
    private void getPersonalData() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("mobile",sharedHelper.getMobile());
            jsonObject.put("apikey","YOUR_API_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InputForAPI inputForAPI=new InputForAPI(getActivity());
        inputForAPI.setUrl(UrlHelpers.DETAILS);
        HashMap<String,String> header=new HashMap<>();
        header.put("Content-Type","application/x-www-form-urlencoded");
        header.put("Content-Type","application/json");
        inputForAPI.setHeaders(header);
        inputForAPI.setJsonObject(jsonObject);
        commonViewModel.getPersonalDetailsResponse(inputForAPI).observe(this, new Observer<PersonalDetailsResponseModel>() {
            @Override
            public void onChanged( PersonalDetailsResponseModel personalDetailsResponseModel) {
                if(personalDetailsResponseModel!=null){
                    try {
                        if (personalDetailsResponseModel.getValidKey()) {
                            if (personalDetailsResponseModel.getStatus()) {
                                // Stores the inner PersonData, not the wrapper. The views on this
                                // screen are not refilled here, so they keep showing what the user
                                // typed.
                                AppController.personalDetailsResponseModel = personalDetailsResponseModel.getPersonData();
                            } else
                                Utils.showToast(getActivity(), getString(R.string.please_contact_customer_care));
                        } else
                            Utils.showToast(getActivity(), getString(R.string.please_contact_customer_care));

                    } catch (Exception e) {
                        // Every failure path, including exceptions, shows the same customer-care
                        // toast.
                        Utils.showToast(getActivity(), getString(R.string.please_contact_customer_care));
                    }
                }
            }
        });
    }

    private void setValues(PersonalDetailsResponseModel.PersonData personData) {
        // A null model, as before the details have loaded, leaves every view showing its layout
        // text.
        if(personData!=null){

            // Each field is written only when it is non-null and non-empty, so a missing value
            // keeps the existing text instead of blanking it.
            if(personData.getName()!=null && !personData.getName().equalsIgnoreCase("")){
                 binding.userNameTxtView.setText(personData.getName());
            }

            if(personData.getMobileNumber() != null && !personData.getMobileNumber().equalsIgnoreCase("")){
                binding.userMobileTxtView.setText(personData.getMobileNumber());
            }

            if(personData.getAge() !=null && !personData.getAge().equalsIgnoreCase("")){
                binding.userAgeTxtView.setText(personData.getAge());
            }

            if(personData.getGender() != null && !personData.getGender().equalsIgnoreCase("")){
                  binding.userGenderTxtView.setText(personData.getGender());
            }

            if(personData.getAddress() != null && !personData.getAddress().equalsIgnoreCase("")){
                binding.userAddressTxtView.setText(personData.getAddress());
            }

            if(personData.getKinName() != null && !personData.getKinName().equalsIgnoreCase("")){
                 binding.nameKinEdtTxt.setText(personData.getKinName());
            }

            // The kin boxes are filled last, and setting them fires the watchers that reveal the
            // clear icons.
            if(personData.getKinMobileNumber() !=null && !personData.getKinMobileNumber().equalsIgnoreCase("")){
                 binding.phoneKinEdtTxt.setText(personData.getKinMobileNumber());
            }
        }
    }
}
