/*
 * Gives subclasses such as LoginActivity a white status bar with dark icons, applied in onCreate
 * before the subclass sets its layout.
 */
package com.zaldabex.covid19wb.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldabex.covid19wb.Utilities.Utils;

class BaseWhiteActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag makes the icons dark so they stay visible on the white bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Utils.setSystemBarTheme(this, false);
        Utils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void onStart() {
        super.onStart();


    }

}
