// Written by hand in place of the class that the data binding compiler generates from
// res/layout/fragment_symptomss.xml (no registry here serves it): a field for each view the app uses,
// found by its id in the layout's root view.
package com.zaldabex.covid19wb.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.zaldabex.covid19wb.R;

public final class FragmentSymptomssBinding extends ViewDataBinding {
    public final LinearLayout firstParent;
    public final LinearLayout secondParent;
    public final LinearLayout thirdParent;
    public final LinearLayout fourthParent;
    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final CheckBox checkBox3;
    public final CheckBox checkBox4;
    public final Button updateButton;

    public FragmentSymptomssBinding(View root) {
        super(root);
        firstParent = root.findViewById(R.id.firstParent);
        secondParent = root.findViewById(R.id.secondParent);
        thirdParent = root.findViewById(R.id.thirdParent);
        fourthParent = root.findViewById(R.id.fourthParent);
        checkBox1 = root.findViewById(R.id.checkBox1);
        checkBox2 = root.findViewById(R.id.checkBox2);
        checkBox3 = root.findViewById(R.id.checkBox3);
        checkBox4 = root.findViewById(R.id.checkBox4);
        updateButton = root.findViewById(R.id.updateButton);
    }
}
