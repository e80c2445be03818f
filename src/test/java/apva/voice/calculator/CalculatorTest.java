package apva.voice.calculator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2 (keypad), job 3 (percent) and the rules they rest on, through the activity's keys. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    static void press(Activity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    static String primary(Activity activity) {
        return ((TextView) activity.findViewById(R.id.display_primary)).getText().toString();
    }

    static String secondary(Activity activity) {
        return ((TextView) activity.findViewById(R.id.display_secondary)).getText().toString();
    }

    @Test
    public void keypadShowsValueAndWritesHistory() {
        VoiceCalculator_Activity calc = Robolectric.buildActivity(VoiceCalculator_Activity.class).setup().get();
        press(calc, R.id.button_1, R.id.button_2, R.id.button_add, R.id.button_3, R.id.button_multiply, R.id.button_4);
        assertEquals("12+3*4", primary(calc));
        assertEquals("24", secondary(calc));
        press(calc, R.id.button_equals);
        assertEquals("24", primary(calc));
        assertEquals("[12+3*4 = 24]", new DBHelper(calc).showHistory("STANDARD").toString());
    }
}
