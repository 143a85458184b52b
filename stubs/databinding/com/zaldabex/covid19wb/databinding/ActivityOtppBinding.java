// Written by hand in place of the class that the data binding compiler generates from
// res/layout/activity_otpp.xml (no registry here serves it): a field for each view the app uses,
// found by its id in the layout's root view.
package com.zaldabex.covid19wb.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zaldabex.covid19wb.R;

public final class ActivityOtppBinding extends ViewDataBinding {
    public final TextView mobileNumTxtView;
    public final EditText otpEdtTxt;
    public final ImageView clearImgView;

    public ActivityOtppBinding(View root) {
        super(root);
        mobileNumTxtView = root.findViewById(R.id.mobileNumTxtView);
        otpEdtTxt = root.findViewById(R.id.otpEdtTxt);
        clearImgView = root.findViewById(R.id.clearImgView);
    }
}
