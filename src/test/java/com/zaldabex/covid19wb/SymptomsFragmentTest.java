/*
 * A Robolectric test of the symptoms tab for a registered number. It checks that the boxes start
 * as stored, that tapping a row toggles its box, and that Update stores the new values on the
 * server and in AppController's model. After switching to another tab and back, the boxes must
 * still show the new state.
 */
package com.zaldabex.covid19wb;

import static com.zaldabex.covid19wb.TestSupport.openMain;
import static com.zaldabex.covid19wb.TestSupport.server;
import static com.zaldabex.covid19wb.TestSupport.tab;
import static com.zaldabex.covid19wb.TestSupport.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.zaldabex.covid19wb.Application.AppController;
import com.zaldabex.covid19wb.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SymptomsFragmentTest {

    /**
     * Looked up afresh on every call, so it reads whatever fragment the container holds after a
     * tab switch.
     */
    private static View symptoms(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
    }

    private static boolean ticked(MainActivity main, int id) {
        return ((CheckBox) symptoms(main).findViewById(id)).isChecked();
    }

    @Test
    public void aChangedBoxIsStoredOnTheServerAndComesBackTicked() {
        MainActivity main = openMain("9000000001");
        tab(main, R.id.secondSelectedBg);
        assertFalse(ticked(main, R.id.checkBox1));
        assertTrue(ticked(main, R.id.checkBox2));

        // firstParent and secondParent ids also exist in the main tab bar. Searching inside the
        // fragment's view hits the symptom rows, not the tabs, and tapping a row toggles its box.
        symptoms(main).findViewById(R.id.firstParent).performClick();
        symptoms(main).findViewById(R.id.secondParent).performClick();
        assertTrue(ticked(main, R.id.checkBox1));
        assertFalse(ticked(main, R.id.checkBox2));
        symptoms(main).findViewById(R.id.updateButton).performClick();
        waitForAnswers();

        // From these checks, checkBox1 maps to cough and checkBox2 to fever. Breathing issue was
        // not touched and stays "0".
        assertEquals("1", server().person("9000000001").get("cough").getAsString());
        assertEquals("0", server().person("9000000001").get("fever").getAsString());
        assertEquals("0", server().person("9000000001").get("breathingissue").getAsString());
        assertEquals("Symptoms updated", ShadowToast.getTextOfLatestToast());
        assertEquals("1", AppController.personalDetailsResponseModel.getCough());

        // Leaving the tab and returning shows the ticks as stored, not as they started.
        tab(main, R.id.firstSelectedBg);
        tab(main, R.id.secondSelectedBg);
        assertTrue(ticked(main, R.id.checkBox1));
        assertFalse(ticked(main, R.id.checkBox2));
    }
}
