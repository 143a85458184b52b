/*
 * Verifies a one-time code for the stored mobile number: on creation it generates a code, saves it
 * through SharedHelper and posts it with the number to the login endpoint, then compares what the
 * user types against that saved code. The setup order matters, since initViews must create the
 * SharedHelper and view model before getOtp uses them. A match marks the user logged in and
 * replaces the whole task with MainActivity, while a mismatch shows a dialog that keeps the screen
 * open. A server reply that reports a bad key or a failed status shows a dialog whose Ok button
 * closes this screen.
 */
package com.zaldabex.covid19wb.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zaldabex.covid19wb.ApiCalls.InputForAPI;
import com.zaldabex.covid19wb.ApiCalls.UrlHelpers;
import com.zaldabex.covid19wb.R;
import com.zaldabex.covid19wb.Utilities.Utils;
import com.zaldabex.covid19wb.ViewModel.CommonViewModel;
import com.zaldabex.covid19wb.databinding.ActivityOtppBinding;
import com.zaldabex.covid19wb.helpers.prefhandler.SharedHelper;
import com.zaldabex.covid19wb.models.LoginResponseModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpActivity extends BaseWhiteActivity {
    SharedHelper sharedHelper;
    CommonViewModel commonViewModel;
    ActivityOtppBinding activityOtpBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews and editListener reach its views.
        activityOtpBinding= DataBindingUtil.setContentView(this,R.layout.activity_otpp);
        initViews();
        getOtp();
        editListener();
    }

    private void editListener() {
        activityOtpBinding.otpEdtTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon shows only while there is text, so "" hides it and "1" shows it.
                if(activityOtpBinding.otpEdtTxt.length() == 0){
                    activityOtpBinding.clearImgView.setVisibility(View.GONE);
                }else{
                    activityOtpBinding.clearImgView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
        commonViewModel=ViewModelProviders.of(this).get(CommonViewModel.class);
        sharedHelper= new SharedHelper(this);
        // The "+91 " prefix is added for display only; the stored number keeps its own form.
        activityOtpBinding.mobileNumTxtView.setText("+91 "+sharedHelper.getMobile());
    }

    public void onVerifyClick(View view) {
        // The input is trimmed and compared, ignoring case, with the code saved by the latest
        // getOtp. A resend overwrites that code, so an earlier code stops matching.
        if (activityOtpBinding.otpEdtTxt.getText().toString().trim().equalsIgnoreCase(sharedHelper.getOTP())) {
            sharedHelper.setIsUserLoggedIn(true);
            Intent intent=new Intent(this,MainActivity.class);
            // CLEAR_TASK together with NEW_TASK drops the existing activities, so Back cannot
            // return to the login flow, and finishAndRemoveTask then ends this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finishAndRemoveTask();
        }else {

            showAlertMsg(getString(R.string.error),getString(R.string.incorrect_otp),false);
        }
    }

    private void getOtp() {
      JSONObject jsonObject=new JSONObject();
      // Writes back the same value that was just read.
      sharedHelper.setMobile(sharedHelper.getMobile());
        // The demo number always gets the fixed OTP; other numbers never get it
        String otp="8947";
      // The listed number keeps the fixed code. Any other number gets a random code, and if that
      // equals the fixed value it is drawn one more time.
      if(!sharedHelper.getMobile().equalsIgnoreCase("9000000001")) {
          otp = Utils.generateOTP();
          if (otp.equalsIgnoreCase("8947"))
              otp = Utils.generateOTP();
      }
      // The code is saved before the request is sent, so onVerifyClick can check it whatever the
      // request returns.
      sharedHelper.setOTP(otp);
        try {
            jsonObject.put("mobile",sharedHelper.getMobile());
            jsonObject.put("apikey", "YOUR_API_KEY");
            jsonObject.put("otp",otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InputForAPI inputForAPI=new InputForAPI(this);
        inputForAPI.setUrl(UrlHelpers.LOG_IN);
        HashMap<String,String> header=new HashMap<>();
        header.put("Content-Type","application/x-www-form-urlencoded");
        // A HashMap holds one value per key, so this put replaces the previous one and only
        // application/json is sent.
        header.put("Content-Type","application/json");
        inputForAPI.setHeaders(header);
        inputForAPI.setJsonObject(jsonObject);

        // Each call, including each resend, adds a new observer bound to this activity's
        // lifecycle.
        commonViewModel.getLoginResponse(inputForAPI).observe(this, new Observer<LoginResponseModel>() {
            @Override
            public void onChanged( LoginResponseModel loginResponseModel) {
                if(loginResponseModel!=null){
                    try {
                        // A valid key with a true status shows nothing while the user waits for
                        // the code. A false status or an invalid key shows the server message, and
                        // the true argument closes the screen on Ok so the number can be changed.
                        if (loginResponseModel.getValidKey()) {
                            if (!loginResponseModel.getStatus())
                                showAlertMsg(getString(R.string.info),loginResponseModel.getMessage(),true);
                        } else
                            showAlertMsg(getString(R.string.info),loginResponseModel.getMessage(),true);
                    } catch (Exception e) {
                        // Any exception while reading the response fields shows the network-error
                        // toast instead.
                        Utils.showToast(OtpActivity.this,getString(R.string.network_error));
                    }
                }
            }
        });

    }

    private void showAlertMsg(String title, String message,Boolean goToPrevScreen) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
         // Because the dialog cannot be cancelled, only Ok dismisses it, which makes sure the
         // goToPrevScreen decision always runs.
         builder.setCancelable(false);
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if(goToPrevScreen){
                            finish();
                        }
                    }
                });
        AlertDialog alert=builder.create();
        alert.show();
    }

    public void onChangeNo(View view) {
        finish();
    }

    /**
     * Produces a new code and overwrites the saved one, then sends it again.
     */
    public void onResendOtp(View view) {
        getOtp();
    }

    public void clearMobileNum(View view) {
        activityOtpBinding.otpEdtTxt.setText("");
    }
}
