/*
 * Shows and toggles location monitoring. A LiveData flag mirrors the saved monitor setting, and
 * its observer saves every change, repaints the status indicator and stops LocationService when
 * monitoring is turned off. Turning monitoring on goes through a runtime permission request with
 * code 1, whose result starts the service and sets the flag to true, or sets it to false on
 * denial; devices below Marshmallow start the service directly. Locations published in
 * AppController's shared LiveData are written into the coordinates text. Two helpline buttons
 * place a phone call, first asking for call permission with code 2 when it is missing.
 */
package com.zaldabex.covid19wb.view.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zaldabex.covid19wb.Application.AppController;
import com.zaldabex.covid19wb.R;
import com.zaldabex.covid19wb.Utilities.Utils;
import com.zaldabex.covid19wb.ViewModel.CommonViewModel;
import com.zaldabex.covid19wb.backgroundservice.LocationService;
import com.zaldabex.covid19wb.databinding.FragmentMonitorrBinding;
import com.zaldabex.covid19wb.helpers.LocationDetails;
import com.zaldabex.covid19wb.helpers.prefhandler.SharedHelper;

public class MonitorFragment extends Fragment  {
    FragmentMonitorrBinding binding;
    /**
     * The flag starts with no value, and initValues seeds it from the preferences before
     * observing, so the observer's first call paints the stored state.
     */
    private MutableLiveData<Boolean> isMonitorEnabled= new MutableLiveData<>();
    private SharedHelper sharedHelper;
    CommonViewModel commonViewModel;
    String mobileNo;
    public MonitorFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

       binding = DataBindingUtil.inflate(inflater, R.layout.fragment_monitorr, container, false);
        initValues();
        initListners();
        return binding.getRoot();
    }

    private void initValues() {
        sharedHelper=new SharedHelper(getActivity());
        commonViewModel= ViewModelProviders.of(this).get(CommonViewModel.class);
        isMonitorEnabled.setValue(sharedHelper.getIsMonitorEnabled());
        // The observer fires with the seeded value once the fragment starts. A false value calls
        // endService even when the service is not running, and stopService then simply returns
        // false.
        isMonitorEnabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged( Boolean isEnabled) {
                sharedHelper.setIsMonitorEnabled(isEnabled);
                if(isEnabled)
                    setMonitorEnabled();
                else {
                    setMonitorDisabled();
                    endService();
                }
            }
        });
        // Location permission is requested again on every view creation, and the grant result, not
        // the stored flag, decides whether monitoring ends up on.
        locationCheck();
        AppController.mutableLocationLiveData.observe(this, new Observer<LocationDetails>() {
            @Override
            public void onChanged( LocationDetails locationDetails) {
                setLatLongText(locationDetails.getLatitude(),locationDetails.getLongitude());
            }
        });

    }

    private void locationCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Background location is requested along with coarse and fine location, but the
            // handler checks only the first result.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);

        } else {
            startLocationService();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            try{
                // Only grantResults[0], the coarse-location result, decides the outcome. An empty
                // array throws here and is caught, which leaves the monitor state unchanged.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationService();
                } else {
                    isMonitorEnabled.setValue(false);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Code 2 comes from placeCall; on a grant the call retries with the mobileNo chosen before
        // the request.
        if(requestCode==2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callMobile();
            } else {
                Utils.showToast(getActivity(),getResources().getString(R.string.need_call_permission));
            }
        }
    }


    private void endService() {
        Intent intent=new Intent(getActivity(), LocationService.class);
        getActivity().stopService(intent);
    }

    private void setLatLongText(double lat,double lon) {
        binding.latLngText.setText("LAT:"+lat+" ,LONG:"+lon);
    }

    private void initListners() {
        binding.monitorParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while monitoring is on turns it off, and the observer then stops the
                // service. While it is off, the tap starts the permission flow, so monitoring
                // turns on only after a grant.
                if (isMonitorEnabled.getValue())
                    isMonitorEnabled.setValue(false);
                else
                    locationCheck();
            }
        });

        binding.helpLineOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is kept in a field because the permission callback arrives later and
                // callMobile reads it from there.
                mobileNo = getResources().getString(R.string.helpline_1);
                placeCall();
            }
        });
        binding.helpLineTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNo = getResources().getString(R.string.helpline_2);
                placeCall();
            }
        });
    }

    private void placeCall() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},2);

        } else {
            callMobile();
        }
    }

    private void callMobile() {
        // Surrounding spaces are trimmed before the tel: scheme is added, so " 123 " becomes
        // "tel:123".
        String dial = "tel:" + mobileNo.trim();
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(dial));
        startActivity(intent);
    }

    private void startLocationService() {
        // The flag is set to true even when the service is already running; the check below
        // prevents a second start.
        isMonitorEnabled.setValue(true);
          if(!isMyServiceRunning()){
             Intent intent=new Intent(getActivity(), LocationService.class);
              getActivity().startService(intent);
        }

    }
    private boolean isMyServiceRunning( ) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the full list, and the match is made by class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void setMonitorEnabled() {
        ColorDrawable colorDrawable=new ColorDrawable(getResources().getColor(R.color.green));
        binding.circleImageVIew.setImageDrawable(colorDrawable);
        binding.monitorStatusText.setText(getResources().getString(R.string.monitor_on));
        binding.latLngText.setVisibility(View.VISIBLE);
    }
    private void setMonitorDisabled() {
        ColorDrawable colorDrawable=new ColorDrawable(getResources().getColor(R.color.red));
        binding.circleImageVIew.setImageDrawable(colorDrawable);
        binding.monitorStatusText.setText(getResources().getString(R.string.monitor_off));
        binding.latLngText.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The monitor-since text comes from the shared model that ProfileFragment refreshes. A
        // null model or a null field leaves the text as it is, and an empty string clears it.
        if(AppController.personalDetailsResponseModel!=null && AppController.personalDetailsResponseModel.getMonitorSince()!=null){
            if(!AppController.personalDetailsResponseModel.getMonitorSince().equalsIgnoreCase(""))
                binding.monitorSinceTxtViw.setText(AppController.personalDetailsResponseModel.getMonitorSince());
            else
                binding.monitorSinceTxtViw.setText("");
        }
    }
}
