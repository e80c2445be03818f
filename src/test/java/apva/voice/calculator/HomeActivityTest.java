/*
 * Builds each screen through Robolectric and checks where its controls lead by reading the class
 * of the next started activity. next takes that intent off the activity's queue, so consecutive
 * checks each see the start that the preceding click caused. AdsTest also uses next.
 */
package apva.voice.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1 (home screen, the app's start), job 6 (normal calculator) and job 7 (help). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeEntriesOpenTheirScreensAndBackLeavesThroughTheExitScreen() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // Creating the home screen starts the ad service.
        assertEquals(MyLocalAdsService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());

        home.findViewById(R.id.btn_start).performClick();
        assertEquals(VoiceCalculator_Activity.class.getName(), next(home));
        home.findViewById(R.id.btn_normal_calcy).performClick();
        assertEquals(NormalCalcyActivity.class.getName(), next(home));
        home.findViewById(R.id.ib_help).performClick();
        assertEquals(Help_Activity.class.getName(), next(home));

        home.onBackPressed();
        // Back does not leave directly: it opens the exit screen and finishes home.
        assertEquals(AdActivityLast.class.getName(), next(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void normalCalculatorIsTheKeypadWithoutTheMic() {
        NormalCalcyActivity calc = Robolectric.buildActivity(NormalCalcyActivity.class).setup().get();
        View mic = calc.findViewById(R.id.voice_mic);
        assertFalse(mic.isShown());
        // isShown is false for the mic and for its sibling at index 1, because their shared parent
        // is GONE.
        assertFalse(((ViewGroup) mic.getParent()).getChildAt(1).isShown());
        CalculatorTest.press(calc, R.id.button_2, R.id.button_add, R.id.button_3, R.id.button_equals);
        // The keypad still works without the mic: 2 + 3 = 5.
        assertEquals("5", CalculatorTest.primary(calc));
    }

    @Test
    public void helpExplainsTheVoiceWords() {
        Help_Activity help = Robolectric.buildActivity(Help_Activity.class).setup().get();
        String text = ((TextView) help.findViewById(R.id.help_text)).getText().toString();
        // The text is passed as the failure message, so a failing run prints it.
        assertTrue(text, text.contains("five plus three") && text.contains("percent"));
    }
}
