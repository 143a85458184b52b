// Written by hand in place of the class that the data binding compiler generates from
// res/layout/fragment_monitorr.xml (no registry here serves it): a field for each view the app uses,
// found by its id in the layout's root view.
package com.zaldabex.covid19wb.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zaldabex.covid19wb.R;

public final class FragmentMonitorrBinding extends ViewDataBinding {
    public final LinearLayout monitorParent;
    public final ImageView circleImageVIew;
    public final TextView monitorStatusText;
    public final TextView latLngText;
    public final TextView monitorSinceTxtViw;
    public final Button helpLineOne;
    public final Button helpLineTwo;

    public FragmentMonitorrBinding(View root) {
        super(root);
        monitorParent = root.findViewById(R.id.monitorParent);
        circleImageVIew = root.findViewById(R.id.circleImageVIew);
        monitorStatusText = root.findViewById(R.id.monitorStatusText);
        latLngText = root.findViewById(R.id.latLngText);
        monitorSinceTxtViw = root.findViewById(R.id.monitorSinceTxtViw);
        helpLineOne = root.findViewById(R.id.helpLineOne);
        helpLineTwo = root.findViewById(R.id.helpLineTwo);
    }
}
