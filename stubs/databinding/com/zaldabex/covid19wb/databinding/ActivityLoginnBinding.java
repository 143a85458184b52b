// Written by hand in place of the class that the data binding compiler generates from
// res/layout/activity_loginn.xml (no registry here serves it): a field for each view the app uses,
// found by its id in the layout's root view.
package com.zaldabex.covid19wb.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.zaldabex.covid19wb.R;

public final class ActivityLoginnBinding extends ViewDataBinding {
    public final EditText mobileNumEdtTxt;
    public final ImageView clearImgView;

    public ActivityLoginnBinding(View root) {
        super(root);
        mobileNumEdtTxt = root.findViewById(R.id.mobileNumEdtTxt);
        clearImgView = root.findViewById(R.id.clearImgView);
    }
}
