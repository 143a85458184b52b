/*
 * Login screen: it skips straight to MainActivity when a login flag is already stored; otherwise
 * it collects a mobile number, saves it through SharedHelper and opens OtpActivity. A text watcher
 * keeps the clear button in step with whether the field has text.
 */
package com.zaldabex.covid19wb.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.zaldabex.covid19wb.R;
import com.zaldabex.covid19wb.Utilities.Utils;
import com.zaldabex.covid19wb.ViewModel.CommonViewModel;
import com.zaldabex.covid19wb.databinding.ActivityLoginnBinding;
import com.zaldabex.covid19wb.helpers.prefhandler.SharedHelper;

public class LoginActivity extends BaseWhiteActivity {

    ActivityLoginnBinding activityLoginBinding;
    CommonViewModel commonViewModel;
    SharedHelper sharedHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_loginn);
        // initViews must run before the logged-in check, because it creates the SharedHelper that
        // the check reads.
        initViews();
        editListener();
        if (sharedHelper.getIsUserLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            // finish drops the login screen from the back stack once MainActivity is started.
            finish();
        }
    }

    private void editListener() {
        activityLoginBinding.mobileNumEdtTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field's current length instead of the callback arguments; an empty
                // field hides the clear icon.
                if (activityLoginBinding.mobileNumEdtTxt.length() == 0) {
                    activityLoginBinding.clearImgView.setVisibility(View.GONE);
                } else {
                    activityLoginBinding.clearImgView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    private void initViews() {
        sharedHelper = new SharedHelper(this);
        commonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
    }

    public void onLogin(View view) {

        // Only the trimmed length is checked: "  12345  " has length 5 and shows a toast, while
        // any 10 or more characters pass, digits or not.
        if (activityLoginBinding.mobileNumEdtTxt.getText().toString().trim().length() < 10) {
            Utils.showToast(this, getString(R.string.enter_valid_num));
        } else {
            // The number is saved before OtpActivity starts, and this activity stays open behind
            // it.
            sharedHelper.setMobile(activityLoginBinding.mobileNumEdtTxt.getText().toString().trim());
            startActivity(new Intent(this, OtpActivity.class));

        }

    }

    public void clearMobileNum(View view) {
        activityLoginBinding.mobileNumEdtTxt.setText("");
    }
}
