package apva.voice.calculator;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows how to use the calculator, the voice words included.
 */
public class Help_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
    }
}
