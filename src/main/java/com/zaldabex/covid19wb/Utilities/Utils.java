/*
 * Static helpers the screens share: a connectivity check, debug logging and short toasts,
 * status-bar styling, four-digit code generation, reading of the server's flag strings, and
 * fragment replacement with a slide-up animation. The only state is one Random, shared by every
 * call to generateOTP.
 */
package com.zaldabex.covid19wb.Utilities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaldabex.covid19wb.R;

import java.util.Random;

public class Utils {

    /**
     * Created once when the class loads and shared by every generateOTP call.
     */
    private static final Random random = new Random();

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo gives null, so that case returns false
        // instead of throwing. A network that is known but not yet connected also returns false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A dark bar gets light icons, a light bar dark ones.
     */
    public static void setSystemBarTheme(Activity activity, boolean isDark) {
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags so the other system-UI bits on the window are kept; only
        // the light-status-bar bit is cleared or set.
        int flags = decorView.getSystemUiVisibility();
        if (isDark) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * A random four-digit code, 1000 to 9999.
     */
    public static String generateOTP() {
        // nextInt(9000) gives 0 to 8999, so a draw of 0 yields "1000" and 8999 yields "9999"; the
        // string always has four digits and never starts with zero.
        return String.valueOf(1000 + random.nextInt(9000));
    }

    /**
     * The server sends flags as "1" for true; anything else is false.
     */
    public static boolean getBoolValue(String value) {
        // The constant comes first, so a null value gives false instead of an exception; "true" or
        // " 1" also give false.
        return "1".equals(value);
    }

    public static void navigateToFragmentFromBottom(int containerId, Fragment fragment, FragmentManager fragmentManager) {
        // slide_in_bottom animates the entering fragment and 0 means no exit animation; replace
        // removes whatever the container held; commit schedules the change rather than running it
        // at once.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_bottom, 0)
                .replace(containerId, fragment)
                .commit();
    }
}
