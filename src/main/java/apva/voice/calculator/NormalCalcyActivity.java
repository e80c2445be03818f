/*
 * Builds the full voice calculator screen, then sets the mic's parent container to GONE, so the
 * mic and everything else in that container are hidden and take no space.
 */
package apva.voice.calculator;

import android.os.Bundle;
import android.view.View;

/**
 * The keypad calculator without voice input.
 */
public class NormalCalcyActivity extends VoiceCalculator_Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((View) findViewById(R.id.voice_mic).getParent()).setVisibility(View.GONE);
	}
}
