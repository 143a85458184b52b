// Written by hand in place of the class that the data binding compiler generates from
// res/layout/fragment_profilee.xml (no registry here serves it): a field for each view the app uses,
// found by its id in the layout's root view.
package com.zaldabex.covid19wb.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zaldabex.covid19wb.R;

public final class FragmentProfileeBinding extends ViewDataBinding {
    public final TextView userNameTxtView;
    public final TextView userMobileTxtView;
    public final TextView userAgeTxtView;
    public final TextView userGenderTxtView;
    public final TextView userAddressTxtView;
    public final EditText nameKinEdtTxt;
    public final EditText phoneKinEdtTxt;
    public final ImageView clearKinNameImgView;
    public final ImageView clearKinNumberImgView;
    public final Button updateKinBtn;

    public FragmentProfileeBinding(View root) {
        super(root);
        userNameTxtView = root.findViewById(R.id.userNameTxtView);
        userMobileTxtView = root.findViewById(R.id.userMobileTxtView);
        userAgeTxtView = root.findViewById(R.id.userAgeTxtView);
        userGenderTxtView = root.findViewById(R.id.userGenderTxtView);
        userAddressTxtView = root.findViewById(R.id.userAddressTxtView);
        nameKinEdtTxt = root.findViewById(R.id.nameKinEdtTxt);
        phoneKinEdtTxt = root.findViewById(R.id.phoneKinEdtTxt);
        clearKinNameImgView = root.findViewById(R.id.clearKinNameImgView);
        clearKinNumberImgView = root.findViewById(R.id.clearKinNumberImgView);
        updateKinBtn = root.findViewById(R.id.updateKinBtn);
    }
}
