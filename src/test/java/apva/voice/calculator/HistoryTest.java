/*
 * Fills the history through the keypad, adds a row under another name directly, and opens
 * History_Activity with the intent that the settings button started. It then reads the list
 * adapter's items. answer presses the delete button, checks the dialog's question and clicks the
 * given button. The checks show that the list is refreshed after Yes, that rows of other
 * calculators survive, and that an empty history shows one placeholder item instead of none.
 */
package apva.voice.calculator;

import static apva.voice.calculator.CalculatorTest.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Job 5: the calculator's history screen, and clearing it after Yes. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Reads the adapter's items rather than its views, so the rows need not be laid out.
     */
    static String rows(History_Activity history) {
        ListAdapter adapter = ((ListView) history.findViewById(R.id.listView)).getAdapter();
        ArrayList<Object> rows = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows.toString();
    }

    static void answer(History_Activity history, int button) {
        history.findViewById(R.id.deleteHistory).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to clear history?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Runs whatever the dialog click posted to the main thread before the list is read again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyButtonListsTheRowsAndYesClearsOnlyThem() {
        VoiceCalculator_Activity calc = Robolectric.buildActivity(VoiceCalculator_Activity.class).setup().get();
        press(calc, R.id.button_2, R.id.button_add, R.id.button_2, R.id.button_equals,
                R.id.buttonAC, R.id.button_3, R.id.button_multiply, R.id.button_3, R.id.button_equals);
        DBHelper db = new DBHelper(calc);
        // A row under another name, used to check that clearing leaves it alone.
        db.insert("OTHER", "1+1 = 2");

        press(calc, R.id.settings);
        Intent intent = shadowOf(calc).getNextStartedActivity();
        // The intent is passed on unchanged, so the history screen gets the calculator name that
        // calc put in it.
        History_Activity history = Robolectric.buildActivity(History_Activity.class, intent).setup().get();
        assertEquals("[2+2 = 4, 3*3 = 9]", rows(history));

        answer(history, DialogInterface.BUTTON_NEGATIVE);
        // No clears nothing, either on screen or in the database.
        assertEquals("[2+2 = 4, 3*3 = 9]", rows(history));
        assertEquals(2, db.showHistory("STANDARD").size());

        answer(history, DialogInterface.BUTTON_POSITIVE);
        // After Yes the list holds only the placeholder, whose text contains a double space.
        assertEquals("[There is  no history yet]", rows(history));
        assertEquals(0, db.showHistory("STANDARD").size());
        assertEquals("[1+1 = 2]", db.showHistory("OTHER").toString());
    }

    @Test
    public void emptyHistoryShowsThePlaceholder() {
        Intent intent = new Intent().putExtra("calcName", "STANDARD");
        History_Activity history = Robolectric.buildActivity(History_Activity.class, intent).setup().get();
        assertEquals("[There is  no history yet]", rows(history));
    }
}
