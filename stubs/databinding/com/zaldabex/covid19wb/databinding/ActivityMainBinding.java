// Written by hand in place of the class that the data binding compiler generates from
// res/layout/activity_main.xml (no registry here serves it): a field for each view the app uses,
// found by its id in the layout's root view.
package com.zaldabex.covid19wb.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zaldabex.covid19wb.R;

public final class ActivityMainBinding extends ViewDataBinding {
    public final TextView versionName;
    public final ImageView logoutImgView;
    public final FrameLayout firstParent;
    public final FrameLayout secondParent;
    public final FrameLayout thirdParent;
    public final View firstSelectedBg;
    public final View secondSelectedBg;
    public final View thirdSelectedBg;
    public final TextView firstTabText;
    public final TextView secondTabText;
    public final TextView thirdTabText;

    public ActivityMainBinding(View root) {
        super(root);
        versionName = root.findViewById(R.id.versionName);
        logoutImgView = root.findViewById(R.id.logoutImgView);
        firstParent = root.findViewById(R.id.firstParent);
        secondParent = root.findViewById(R.id.secondParent);
        thirdParent = root.findViewById(R.id.thirdParent);
        firstSelectedBg = root.findViewById(R.id.firstSelectedBg);
        secondSelectedBg = root.findViewById(R.id.secondSelectedBg);
        thirdSelectedBg = root.findViewById(R.id.thirdSelectedBg);
        firstTabText = root.findViewById(R.id.firstTabText);
        secondTabText = root.findViewById(R.id.secondTabText);
        thirdTabText = root.findViewById(R.id.thirdTabText);
    }
}
