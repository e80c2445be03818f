/*
 * Drives VoiceCalculator_Activity only by clicking its buttons. It then reads the primary line
 * (expression or result) and the secondary line (live value), and checks the history rows kept
 * under "STANDARD". Each test builds its own activity, and the history checks expect no rows when
 * a test starts. press, primary and secondary are also used by the other tests in this package.
 */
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

    /**
     * Clicks each id in order; performClick runs the button's listener just as a tap would.
     */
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
        // Multiplication comes first: 12 + 12 = 24, shown while typing, before = is pressed.
        assertEquals("24", secondary(calc));
        press(calc, R.id.button_equals);
        assertEquals("24", primary(calc));
        // Pressing = writes one row in the form "expression = value".
        assertEquals("[12+3*4 = 24]", new DBHelper(calc).showHistory("STANDARD").toString());

        press(calc, R.id.button_add, R.id.button_5, R.id.buttonC);
        // C took back only the 5, leaving the operator that was typed after the result.
        assertEquals("24+", primary(calc));
        press(calc, R.id.buttonAC);
        assertEquals("", primary(calc) + secondary(calc));
    }

    @Test
    public void percentShowsTheActivitysPercentageAndWritesIt() {
        VoiceCalculator_Activity calc = Robolectric.buildActivity(VoiceCalculator_Activity.class).setup().get();
        press(calc, R.id.button_5, R.id.button_0, R.id.button_multiply, R.id.button_2, R.id.button_0, R.id.button_0,
                R.id.button_percent);
        assertEquals("50*200%", primary(calc));
        // 200% of 50 is 100. The trailing ".0" shows this value does not come from
        // Calculator.evaluate, which prints whole numbers without it.
        assertEquals("100.0", secondary(calc));
        press(calc, R.id.button_equals);
        assertEquals("[50*200% = 100.0]", new DBHelper(calc).showHistory("STANDARD").toString());
    }

    @Test
    public void percentForms() {
        VoiceCalculator_Activity calc = Robolectric.buildActivity(VoiceCalculator_Activity.class).setup().get();
        // an addition percent adds that share of the first number
        press(calc, R.id.button_2, R.id.button_0, R.id.button_0, R.id.button_add, R.id.button_1, R.id.button_0,
                R.id.button_percent);
        // 200 + 10% of 200 = 200 + 20 = 220.0.
        assertEquals("220.0", secondary(calc));
        // a decimal operand
        press(calc, R.id.buttonAC, R.id.button_2, R.id.button_decimal, R.id.button_5, R.id.button_multiply,
                R.id.button_5, R.id.button_0, R.id.button_percent);
        // 2.5 * 50% = 1.25.
        assertEquals("1.25", secondary(calc));
        // a zero second operand
        press(calc, R.id.buttonAC, R.id.button_5, R.id.button_divide, R.id.button_0, R.id.button_percent);
        // 5 / 0% divides by zero, which gives Infinity.
        assertEquals("Infinity", secondary(calc));
        // more than one operator is no percent form
        press(calc, R.id.buttonAC, R.id.button_9, R.id.button_subtract, R.id.button_3, R.id.button_subtract,
                R.id.button_2, R.id.button_percent, R.id.button_equals);
        // After = the text stays exactly as typed.
        assertEquals("9-3-2%", primary(calc));
        press(calc, R.id.buttonAC, R.id.button_5, R.id.button_multiply, R.id.button_3, R.id.button_subtract,
                R.id.button_2, R.id.button_percent, R.id.button_equals);
        assertEquals("Error", secondary(calc));
        // Neither failed = wrote a row, and the earlier percent checks never pressed =, so there
        // are no rows.
        assertEquals("[]", new DBHelper(calc).showHistory("STANDARD").toString());
    }

    @Test
    public void keypadRules() {
        VoiceCalculator_Activity calc = Robolectric.buildActivity(VoiceCalculator_Activity.class).setup().get();
        // precedence
        press(calc, R.id.button_8, R.id.button_subtract, R.id.button_6, R.id.button_divide, R.id.button_3);
        // 8 - 6/3 = 8 - 2 = 6.
        assertEquals("6", secondary(calc));
        // one decimal point a number
        press(calc, R.id.buttonAC, R.id.button_1, R.id.button_decimal, R.id.button_5, R.id.button_decimal,
                R.id.button_add, R.id.button_decimal, R.id.button_5, R.id.button_decimal);
        // The second point is ignored in both 1.5 and .5, and a number may start with a point.
        assertEquals("1.5+.5", primary(calc));
        // 1.5 + 0.5 = 2, shown without ".0".
        assertEquals("2", secondary(calc));
        // a trailing operator is replaced, and deleted at once
        press(calc, R.id.buttonAC, R.id.button_3, R.id.button_add, R.id.button_multiply, R.id.button_2);
        // Pressing * right after + replaced the +.
        assertEquals("3*2", primary(calc));
        press(calc, R.id.buttonC, R.id.buttonC);
        // The first C removes the 2; the second removes the whole " * " at once.
        assertEquals("3", primary(calc));
        // division by zero as Java gives it
        press(calc, R.id.button_divide, R.id.button_0);
        assertEquals("Infinity", secondary(calc));
        press(calc, R.id.buttonAC, R.id.button_0, R.id.button_divide, R.id.button_0);
        // 0/0 is NaN in Java, which the display shows as Undefined.
        assertEquals("Undefined", secondary(calc));
        // = on an empty display
        press(calc, R.id.buttonAC, R.id.button_equals);
        // Pressing = on an empty display shows "Error.." and writes no row.
        assertEquals("Error..", primary(calc));
        assertEquals("[]", new DBHelper(calc).showHistory("STANDARD").toString());
    }

    @Test
    public void everyKeyCountsTowardsAdsAndHistoryResetsTheCount() {
        // ads_count is static, so it is reset here to make the count start from this test's own
        // key presses.
        VoiceCalculator_Activity.ads_count = 0;
        VoiceCalculator_Activity calc = Robolectric.buildActivity(VoiceCalculator_Activity.class).setup().get();
        for (int i = 0; i < 25; i++) {
            press(calc, R.id.button_1);
        }
        // Each of the 25 digit presses added one.
        assertEquals(25, VoiceCalculator_Activity.ads_count);
        // with no interstitial loaded by 29 the count drops back to 9
        press(calc, R.id.buttonC, R.id.buttonC, R.id.buttonAC, R.id.button_equals);
        // 25 digits plus these 4 keys make 29 presses.
        assertEquals(9, VoiceCalculator_Activity.ads_count);
        press(calc, R.id.settings);
        // Opening the history screen resets the count to 0.
        assertEquals(0, VoiceCalculator_Activity.ads_count);
    }
}
