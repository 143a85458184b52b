package com.zaldabex.covid19wb.Utilities;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * A bare dialog without a title, for content such as the progress layout.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Activity activity) {
        super(activity);
        // A window feature must be requested before content is set, which is why this happens in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
