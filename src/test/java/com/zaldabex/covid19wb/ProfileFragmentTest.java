/*
 * Robolectric tests of the profile tab. Each test opens the main screen for a mobile number that
 * the stub server knows, switches to the third tab and reads the tab's views by id. One test
 * checks that the details are shown and that edited kin details reach the server, the toast and
 * AppController's cached model. The other test checks the validation toasts and that no request
 * was sent.
 */
package com.zaldabex.covid19wb;

import static com.zaldabex.covid19wb.TestSupport.openMain;
import static com.zaldabex.covid19wb.TestSupport.server;
import static com.zaldabex.covid19wb.TestSupport.tab;
import static com.zaldabex.covid19wb.TestSupport.waitForAnswers;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaldabex.covid19wb.Application.AppController;
import com.zaldabex.covid19wb.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * The application context, used to look up the string resources that the validation toasts are
     * compared with.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The EditText fields are TextViews too, so this reads both the fixed labels and the editable
     * kin fields.
     */
    private static String text(View profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailsShowAndValidKinDetailsReachTheServer() {
        View profile = profileOf("9831000000");
        assertEquals("Arjun Das", text(profile, R.id.userNameTxtView));
        assertEquals("9831000000", text(profile, R.id.userMobileTxtView));
        assertEquals("52", text(profile, R.id.userAgeTxtView));
        assertEquals("Male", text(profile, R.id.userGenderTxtView));
        assertEquals("4 Lake Road, Howrah", text(profile, R.id.userAddressTxtView));
        assertEquals("Mita Das", text(profile, R.id.nameKinEdtTxt));
        assertEquals("9831000001", text(profile, R.id.phoneKinEdtTxt));

        ((EditText) profile.findViewById(R.id.nameKinEdtTxt)).setText("Asha Das");
        ((EditText) profile.findViewById(R.id.phoneKinEdtTxt)).setText("9831000009");
        profile.findViewById(R.id.updateKinBtn).performClick();
        // Runs the main looper until the request's progress dialog is gone, so the server has the
        // update before it is read below.
        waitForAnswers();

        // The kindetails endpoint also overwrites name, age, gender and address from the request.
        // The name check below therefore shows that the app sends the existing name back along
        // with the kin fields.
        JsonObject stored = server().person("9831000000");
        assertEquals("Asha Das", stored.get("kinName").getAsString());
        assertEquals("9831000009", stored.get("kinMobileNumber").getAsString());
        assertEquals("Arjun Das", stored.get("name").getAsString());
        assertEquals("Kin details updated", ShadowToast.getTextOfLatestToast());
        // The app also updates its in-memory details model, not only the server record.
        assertEquals("Asha Das", AppController.personalDetailsResponseModel.getKinName());
    }

    @Test
    public void anEmptyNameOrShortPhoneIsRefusedAndNothingIsSent() {
        // This person's stored record has a kin name, so the clear icon starts visible and hides
        // once the field is emptied.
        View profile = profileOf("9000000001");
        View clearName = profile.findViewById(R.id.clearKinNameImgView);
        assertEquals(View.VISIBLE, clearName.getVisibility());
        clearName.performClick();
        assertEquals("", text(profile, R.id.nameKinEdtTxt));
        assertEquals(View.GONE, clearName.getVisibility());

        // Each request shows a progress dialog, and the shown-dialog list only grows. An unchanged
        // count at the end means neither refused tap sent anything.
        int requests = ShadowDialog.getShownDialogs().size();
        profile.findViewById(R.id.updateKinBtn).performClick();
        assertEquals(app.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());

        ((EditText) profile.findViewById(R.id.nameKinEdtTxt)).setText("Ravi Sen");
        profile.findViewById(R.id.clearKinNumberImgView).performClick();
        ((EditText) profile.findViewById(R.id.phoneKinEdtTxt)).setText("900000");
        profile.findViewById(R.id.updateKinBtn).performClick();
        assertEquals(app.getString(R.string.enter_mobile_num), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
    }

    private static View profileOf(String mobile) {
        MainActivity main = openMain(mobile);
        tab(main, R.id.thirdSelectedBg);
        // tab() has already idled the looper, so the container holds the profile fragment and its
        // view exists.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
    }
}
