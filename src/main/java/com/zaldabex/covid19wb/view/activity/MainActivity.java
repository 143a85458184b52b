/*
 * Main screen with three tabs that swap MonitorFragment, SymptomsFragment and ProfileFragment into
 * one container. On creation it highlights the first tab and, if the network is up, requests the
 * user's personal details using the stored mobile number. Only a successful reply stores the data
 * in AppController and shows the monitor tab; any failure opens a non-cancelable dialog whose
 * Retry button sends the request again. Back opens an exit confirmation, and the logout icon,
 * visible only on the profile tab, clears the login flag and returns to LoginActivity.
 */
package com.zaldabex.covid19wb.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zaldabex.covid19wb.ApiCalls.InputForAPI;
import com.zaldabex.covid19wb.ApiCalls.UrlHelpers;
import com.zaldabex.covid19wb.Application.AppController;
import com.zaldabex.covid19wb.R;
import com.zaldabex.covid19wb.Utilities.Utils;
import com.zaldabex.covid19wb.ViewModel.CommonViewModel;
import com.zaldabex.covid19wb.databinding.ActivityMainBinding;
import com.zaldabex.covid19wb.helpers.Constants;
import com.zaldabex.covid19wb.helpers.prefhandler.SharedHelper;
import com.zaldabex.covid19wb.models.PersonalDetailsResponseModel;
import com.zaldabex.covid19wb.view.fragment.MonitorFragment;
import com.zaldabex.covid19wb.view.fragment.ProfileFragment;
import com.zaldabex.covid19wb.view.fragment.SymptomsFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private ActivityMainBinding binding;

    CommonViewModel commonViewModel;
    SharedHelper sharedHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initViews();
        initListners();

        // The first tab is highlighted at once, but its fragment is placed only after personal
        // details load, so the container stays empty until then.
        setFirstParentSelected();

        if (Utils.isNetworkConnected(this)) {
            getPersonalData();

        } else {
            showAlertDialog(getString(R.string.alert), getString(R.string.no_internet_connection_try_again));
        }
    }

    /**
     * Used for both network and load failures; Retry always calls getPersonalData, which checks
     * the network again and may show this dialog again. setCancelable(false) leaves Retry as the
     * only way out.
     */
    private void showAlertDialog(String title, String mesaage) {
        AlertDialog.Builder viewAlert = new AlertDialog.Builder(this);
        viewAlert.setTitle(title);
        viewAlert.setMessage(mesaage);
        viewAlert.setCancelable(false);
        viewAlert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                getPersonalData();
            }
        });
        viewAlert.create().show();


    }

    private void showExitDialog() {
        AlertDialog.Builder viewAlert = new AlertDialog.Builder(this);
        viewAlert.setTitle("Exit App");
        viewAlert.setMessage("Are you sure you want to exit the app?");
        viewAlert.setCancelable(false);
        viewAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // finishAndRemoveTask closes this activity and removes its task from the recents
                // list.
                finishAndRemoveTask();
            }
        });
        viewAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        viewAlert.create().show();


    }


    /**
     * Back never leaves directly; it always asks through showExitDialog first.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();

    }

    private void initViews() {
        sharedHelper = new SharedHelper(this);
        commonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
        // The version label is a fixed string, not read from the package info.
        binding.versionName.setText("Ver 1.1");

    }

    private void initListners() {

        // Each tab listener updates the highlight first and then replaces the fragment; a new
        // fragment instance is created on every tap, even for the tab already shown.
        binding.firstParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFirstParentSelected();
                placeFirstFragment();
            }
        });

        binding.secondParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSecondParentSelected();
                placeSecondFragment();

            }
        });

        binding.thirdParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setThirdParentSelected();
                placeThirdFragment();
            }
        });

        binding.logoutImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder viewAlert = new AlertDialog.Builder(MainActivity.this);
                viewAlert.setTitle(getString(R.string.confirm));
                viewAlert.setMessage(getString(R.string.logout_msg));
                viewAlert.setCancelable(false);
                viewAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Only the login flag is reset; the stored mobile number, OTP and other
                        // keys stay in preferences.
                        sharedHelper.setIsUserLoggedIn(false);
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        // finish removes MainActivity from the back stack after LoginActivity
                        // starts.
                        finish();

                    }
                });
                viewAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                viewAlert.create().show();
            }
        });

    }

    private void getPersonalData() {

        // The connectivity check is repeated here because Retry calls this method directly, not
        // through onCreate.
        if (Utils.isNetworkConnected(this)) {
            JSONObject jsonObject = new JSONObject();

            try {
                // getMobile returns an empty string if no number was saved, and that value goes
                // into the body unchanged.
                jsonObject.put(Constants.ApiKeys.MOBILE, sharedHelper.getMobile());
                jsonObject.put(Constants.ApiKeys.API_KEY, Constants.ApiKeys.APIKEYDATA);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            InputForAPI inputForAPI = new InputForAPI(this);
            inputForAPI.setUrl(UrlHelpers.DETAILS);

            HashMap<String, String> hMap = new HashMap<>();
            // Both lines use the same key, so the HashMap keeps only the second value:
            // Content-Type ends up as application/json, matching the JSON body.
            hMap.put(Constants.HEADERS.Content_Type, Constants.HEADERS.CONTENT_NAME);
            hMap.put(Constants.HEADERS.Content_Type, Constants.HEADERS.CONTENT_JSON_NAME);
            inputForAPI.setHeaders(hMap);
            inputForAPI.setJsonObject(jsonObject);
            // With the activity as lifecycle owner, updates arrive only while it is started and
            // stop once it is destroyed.
            commonViewModel.getPersonalDetailsResponse(inputForAPI).observe(this, new Observer<PersonalDetailsResponseModel>() {
                @Override
                public void onChanged(PersonalDetailsResponseModel personalDetailsResponseModel) {
                    // A null model is ignored without a dialog, so the screen stays on the empty
                    // container.
                    if (personalDetailsResponseModel != null) {
                        try {
                            // Two checks must both pass, getValidKey and then getStatus; if either
                            // is false the unable-to-load dialog appears, and the same happens for
                            // any exception thrown while handling the reply.
                            if (personalDetailsResponseModel.getValidKey()) {
                                if (personalDetailsResponseModel.getStatus()) {
                                    // Only the nested person data is kept, in a static field on
                                    // AppController, and the monitor tab is shown only after it is
                                    // set.
                                    AppController.personalDetailsResponseModel = personalDetailsResponseModel.getPersonData();
                                    placeFirstFragment();
                                } else {
                                    showAlertDialog(getString(R.string.alert), getString(R.string.unable_to_load));
                                }

                            } else {
                                showAlertDialog(getString(R.string.alert), getString(R.string.unable_to_load));

                            }
                        } catch (Exception e) {
                            showAlertDialog(getString(R.string.alert), getString(R.string.unable_to_load));

                        }
                    }
                }

            });

        } else {
            showAlertDialog(getString(R.string.alert), getString(R.string.no_internet_connection_try_again));
        }
    }

    /**
     * Logout is hidden on the monitor and symptoms tabs and shown only on the profile tab.
     */
    private void placeFirstFragment() {
        binding.logoutImgView.setVisibility(View.GONE);
        Utils.navigateToFragmentFromBottom(R.id.fragmentContainer, new MonitorFragment(), getSupportFragmentManager());
    }

    private void placeSecondFragment() {
        binding.logoutImgView.setVisibility(View.GONE);
        Utils.navigateToFragmentFromBottom(R.id.fragmentContainer, new SymptomsFragment(), getSupportFragmentManager());
    }

    private void placeThirdFragment() {
        binding.logoutImgView.setVisibility(View.VISIBLE);
        Utils.navigateToFragmentFromBottom(R.id.fragmentContainer, new ProfileFragment(), getSupportFragmentManager());
    }

    /**
     * Exactly one selected background is visible and one label is white at any time; the three
     * methods below differ only in which tab they select.
     */
    private void setFirstParentSelected() {
        binding.firstSelectedBg.setVisibility(View.VISIBLE);
        binding.secondSelectedBg.setVisibility(View.GONE);
        binding.thirdSelectedBg.setVisibility(View.GONE);

        setTextSelected(binding.firstTabText);
        setTextUnSelected(binding.secondTabText);
        setTextUnSelected(binding.thirdTabText);
    }

    private void setSecondParentSelected() {
        binding.firstSelectedBg.setVisibility(View.GONE);
        binding.secondSelectedBg.setVisibility(View.VISIBLE);
        binding.thirdSelectedBg.setVisibility(View.GONE);

        setTextUnSelected(binding.firstTabText);
        setTextSelected(binding.secondTabText);
        setTextUnSelected(binding.thirdTabText);
    }

    private void setThirdParentSelected() {
        binding.firstSelectedBg.setVisibility(View.GONE);
        binding.secondSelectedBg.setVisibility(View.GONE);
        binding.thirdSelectedBg.setVisibility(View.VISIBLE);

        setTextUnSelected(binding.firstTabText);
        setTextUnSelected(binding.secondTabText);
        setTextSelected(binding.thirdTabText);
    }

    public void setTextSelected(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    public void setTextUnSelected(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.text_dark_grey));
    }
}
