/*
 * Clicks the mic and takes the speech-recognition intent the activity started for a result. It
 * then sends back a result code and a one-phrase results list, as the recognizer would, and checks
 * the displays, the toast and the history. The activity is a field, and JUnit makes a new test
 * instance for each test, so every test gets its own activity.
 */
package apva.voice.calculator;

import static apva.voice.calculator.CalculatorTest.primary;
import static apva.voice.calculator.CalculatorTest.secondary;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 4: the mic's phrase becomes an expression, its value and a history row. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {

    private final VoiceCalculator_Activity calc =
            Robolectric.buildActivity(VoiceCalculator_Activity.class).setup().get();

    /**
     * A null phrase sends no data intent, which is what the cancel and failure cases use.
     */
    private void speak(int resultCode, String phrase) {
        calc.findViewById(R.id.voice_mic).performClick();
        Intent request = shadowOf(calc).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        Intent data = phrase == null ? null : new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(phrase)));
        shadowOf(calc).receiveResult(request, resultCode, data);
    }

    @Test
    public void phraseIsCalculatedWrittenAndContinued() {
        speak(Activity.RESULT_OK, "five plus three");
        assertEquals("5+3", primary(calc));
        assertEquals("8", secondary(calc));
        speak(Activity.RESULT_OK, "plus 2");
        assertEquals("8+2", primary(calc));
        // A phrase that starts with an operator continues from the last result: 8 + 2 = 10.
        assertEquals("10", secondary(calc));
        // Each spoken phrase writes its own row.
        assertEquals("[5+3 = 8, 8+2 = 10]", new DBHelper(calc).showHistory("STANDARD").toString());
    }

    @Test
    public void leftoverLettersAreNotUnderstood() {
        speak(Activity.RESULT_OK, "five plus banana");
        assertEquals("Didn't get voice try again", ShadowToast.getTextOfLatestToast());
        // An unknown word gives a toast and leaves both lines empty.
        assertEquals("", primary(calc) + secondary(calc));
    }

    @Test
    public void spokenPercentGivesThePercentage() {
        speak(Activity.RESULT_OK, "200 x 50 percent");
        // A spoken expression keeps spaces around its operators on the line, unlike keys pressed
        // on the keypad; 50% of 200 = 100.
        assertEquals("200 * 50 %", primary(calc));
        assertEquals("100", secondary(calc));
        calc.findViewById(R.id.buttonAC).performClick();
        speak(Activity.RESULT_OK, "2.5 times 50 percent");
        // 2.5 * 50% = 1.25.
        assertEquals("1.25", secondary(calc));
        calc.findViewById(R.id.buttonAC).performClick();
        speak(Activity.RESULT_OK, "5 times 3 minus 2 percent");
        // With two operators before the percent, the line shows "Error..." with three dots.
        assertEquals("Error...", primary(calc));
    }

    @Test
    public void cancelLeavesTheDisplayAndFailureShowsError() {
        speak(Activity.RESULT_CANCELED, null);
        // Cancel leaves the empty display as it was.
        assertEquals("", primary(calc));
        speak(Activity.RESULT_FIRST_USER, null);
        // Any other result code, here RESULT_FIRST_USER, shows Error.
        assertEquals("Error", primary(calc));
    }
}
