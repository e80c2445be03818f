/*
 * Runs a calculator screen that takes both button taps and spoken phrases, passing digits and
 * operators to a Calculator object and reading its text back through getText and setText. A
 * percent expression of the form "a op b%" is not handed to the calculator; it is split by hand
 * around its single operator and computed with Percentage, and results go to the secondary display
 * and to DBHelper history rows under "STANDARD". Tapping the mic starts a SpeechRecognizer and
 * also launches the recognizer intent, and onActivityResult turns the top phrase into digits and
 * operators using the word lists. That phrase either starts a new expression when the primary
 * display is empty or is appended to the current result. Every button tap except opening a bracket
 * calls ads_display, which counts taps in a static counter and shows one of two interstitials at
 * set counts.
 */
package apva.voice.calculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;

public class VoiceCalculator_Activity extends AppCompatActivity {
	
	static String result;
	TextView buttonC;
	SharedPreferences share;
	SharedPreferences.Editor editor;
	/**
	 * Static, so the tap count is shared by every instance of this activity and survives its
	 * recreation; ads_display resets it to 0 when the AdMob interstitial shows, and so does
	 * opening history.
	 */
	public static int ads_count = 0;
	private InterstitialAd interstitialAd;
	private AdView adView;
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	SpeechRecognizer mSpeechRecognizer;
	Intent mRecognizerIntent;
	RecognitionListener mRecognitionListener;
	private String str1;
	/**
	 * primary_text and secondary_text hold snapshots of the two displays, taken by the C button
	 * and by the voice append path.
	 */
	private String primary_text;
	private double p_num, p_val;
	private CharSequence secondary_text;
	private String final_total;
	TextView buttonAC;
	private String perc_primary_text;
	ArrayList<String> thingsYouSaid;
	BaseInputConnection textFieldInputConnection;
	ScrollView hsv;
	/**
	 * Request code passed to startActivityForResult by the mic button; onActivityResult handles a
	 * phrase only when this code comes back with RESULT_OK.
	 */
	int REQUEST_OK = 1;
	ImageView voice_mic;
	/**
	 * Each word list below holds words, including common mishearings, that onActivityResult swaps
	 * for a digit, zero run or operator. List.contains is case-sensitive and matches whole tokens
	 * of the phrase only, so "Android" matches hundred but "android" does not.
	 */
	private ArrayList<String> billion = new ArrayList<String>(
			Arrays.asList(new String[] { "billion" }));
	private ArrayList<String> bracket = new ArrayList<String>(
			Arrays.asList(new String[] { "bracket", "breakup", "jacket",
					"packet", "brace", "bless", "dress" }));
	/**
	 * 0 when no bracket is open, 1 after "()" opened one; the next "()" tap closes it and sets it
	 * back to 0. AC, C and an empty display on a mic tap also reset it.
	 */
	int bracket_val = 0;
	private ArrayList<String> divide = new ArrayList<String>(Arrays.asList(
			"divided", "of", "/*", "wide", "divide", "device"));
	private ArrayList<String> eight = new ArrayList<String>(
			Arrays.asList(new String[] { "ate", "wait", "eight" }));
	/**
	 * "x" is in both multiply and lac; since the multiply check runs first in onActivityResult and
	 * replaces it with "*", lac never sees it.
	 */
	private String expression = "";
	private ArrayList<String> five = new ArrayList<String>(Arrays.asList(new String[] {
					"pi", "fi", "spy", "sigh", "sai", "high", "five", "fight",
					"i", "sai" }));
	private ArrayList<String> four = new ArrayList<String>(Arrays.asList(
			"for", "four", "her", "far", "or"));
	private ArrayList<String> hundred = new ArrayList<String>(
			Arrays.asList(new String[] { "hundred", "Android" }));
	private ArrayList<String> lac = new ArrayList<String>(Arrays.asList(new String[] {
					"lac", "lacs", "lex", "lakhs", "likes", "lake", "luck", "x",
					"lap", "lab", "lock" }));
	private ArrayList<String> million = new ArrayList<String>(
			Arrays.asList(new String[] { "million", "crore" }));
	private ArrayList<String> minus = new ArrayList<String>(
			Arrays.asList(new String[] { "minus" }));
	private ArrayList<String> multiply = new ArrayList<String>(Arrays.asList(new String[] {
					"into", "multiply", "multiplication", "multiplied", "x",
					"X", "times", "time", "*", "by", "byte", "buy" }));
	private ArrayList<String> one = new ArrayList<String>(
			Arrays.asList(new String[] { "want", "won" }));
	private ArrayList<String> operators = new ArrayList<String>(
			Arrays.asList(new String[] { "+", "-", "*", "/", "^", "!", "%" }));
	/**
	 * Set to 1 by the % button and checked there straight after, so the percent preview runs
	 * whenever the primary display is non-empty.
	 */
	private int perc_check = 0;
	private ArrayList<String> percent = new ArrayList<String>(
			Arrays.asList(new String[] { "%", "percent", "percentage", "person" }));
	private ArrayList<String> plus = new ArrayList<String>(Arrays.asList(new String[] {
					"plus", "place", "press", "ps2", "phase", "less", "bless",
					"pulse", "flush", "flash" }));
	private ArrayList<String> six = new ArrayList<String>(Arrays.asList(new String[] {
					"sex", "six", "fix", "fax", "sucks", "thicks" }));
	/**
	 * Holds "and" and "can", so a phrase such as "5 and 5" becomes "5 10 5".
	 */
	private ArrayList<String> ten = new ArrayList<String>(Arrays.asList(new String[] {
					"n", "ten", "dan", "Van", "ben", "and", "pen", "can" }));
	private String text = "";
	private ArrayList<String> thirty = new ArrayList<String>(
			Arrays.asList(new String[] { "Turkey", "thirty" }));
	private ArrayList<String> thousand = new ArrayList<String>(
			Arrays.asList(new String[] { "thousand", "Heusen" }));
	private ArrayList<String> three = new ArrayList<String>(
			Arrays.asList(new String[] { "three", "tree", "free", "sri", "re" }));
	private ArrayList<String> two = new ArrayList<String>(Arrays.asList(new String[] {
					"to", "two", "too", "shoe", "shoes", "who" }));
	private String firstWord;

	/**
	 * Builds a request flagged for a test device and starts loading. It is called once from
	 * onCreate and again from onAdClosed, so a new ad is loading as soon as the last one closes.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Called on each tap. Taps 1 to 9 do nothing; at exactly 10 the com.facebook.ads interstitial
	 * shows if loaded, without resetting the count; from 20 the AdMob interstitial shows if loaded
	 * and the count drops to 0.
	 */
	public void ads_display()
	{
		ads_count++;
		Log.e("Count", ".." + ads_count);
		if (ads_count == 10)
		{
			Log.e("Count in fb", ".." + ads_count);
			if (interstitialAd != null && interstitialAd.isAdLoaded())
			{
				Log.e("Count in Load fb", ".." + ads_count);
				interstitialAd.show();
			}
		}
		else if (ads_count >= 20)
		{
			Log.e("Count in Admob", ".." + ads_count);
			if (mInterstitialAd.isLoaded())
			{
				Log.e("Count inLoad Admob", ".." + ads_count);
				ads_count = 0;
				mInterstitialAd.show();
			}
			else
			{
				// If AdMob is still not loaded by tap 29 the count drops to 9, so the next tap
				// reaches 10 and tries the other interstitial again, and AdMob is tried once more
				// from 20.
				if (ads_count >= 29)
				{
					ads_count = 9;
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Default preferences hold "BRACKET", written by the "()" button, and "launch_count", read
		// at the end of onCreate.
		share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		setContentView(R.layout.calculator_activity);
		
		// =================================== FACEBOOK BANNER AD ====================================
		if (CopperMatt_Const.isActive_adMob) {
			// The banner is built and added only when CopperMatt_Const.isActive_adMob is true; the
			// same flag gates loading of both interstitials below.
			RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
			adView = new AdView(this, CopperMatt_Const.FB_BANNER_AD_PUB_ID, AdSize.BANNER_320_50);
			adViewContainer.addView(adView);
			adView.loadAd();
		
		}
		// interstitial Ad
		
		interstitialAd = new InterstitialAd(this, CopperMatt_Const.FB_INTRESTITIAL_AD_PUB_ID);
		// The interstitial object exists even when the flag is false, but it is never loaded then,
		// so isAdLoaded stays false and ads_display and the history button never show it.
		if (CopperMatt_Const.isActive_adMob) {
		interstitialAd.loadAd();
		try {
			interstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onAdLoaded(Ad ad) {
				}
				@Override
				public void onInterstitialDisplayed(Ad ad) {
				}
				@Override
				public void onInterstitialDismissed(Ad ad) {
					// Replaces the dismissed ad with a new one that starts loading at once, since
					// ads_display and the history button only show an ad whose isAdLoaded is true.
					interstitialAd = new InterstitialAd(VoiceCalculator_Activity.this,
							CopperMatt_Const.FB_INTRESTITIAL_AD_PUB_ID);
					interstitialAd.loadAd();
				}
				@Override
				public void onError(Ad ad, AdError adError) {
				}

				@Override
				public void onAdClicked(Ad ad) {
				}

				@Override
				public void onLoggingImpression(Ad ad) {
				}
			});
		}
		catch (Exception e)
		{
		}
		}

		//=================================== ADMOB INTERESTITIAL AD ====================================

		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		// Load and listener setup run only when the flag is on; any exception while setting them
		// up is swallowed, leaving an ad that never loads.
		if (CopperMatt_Const.isActive_adMob) {
			try {
				mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));

				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						// Each close requests the next ad, so isLoaded can turn true again before
						// the count next reaches 20.
						requestNewInterstitial();
					}

					@Override
					public void onAdLoaded() {
					}
				});
				requestNewInterstitial();
			} catch (Exception e) {
			}
		}
		//===============================================================================================
		
		displayPrimary = (TextView) findViewById(R.id.display_primary);
		displaySecondary = (TextView) findViewById(R.id.display_secondary);
		hsv = (ScrollView) findViewById(R.id.display_hsv);

		voice_mic = (ImageView) findViewById(R.id.voice_mic);
		buttonC = (TextView) findViewById(R.id.buttonC);
		buttonAC = (TextView) findViewById(R.id.buttonAC);
		// History store; every insert below writes under the "STANDARD" name that the history
		// button also passes to History_Activity.
		dbHelper = new DBHelper(this);

		final TextView button0 = (TextView) findViewById(R.id.button_0);
		final TextView button1 = (TextView) findViewById(R.id.button_1);
		final TextView button2 = (TextView) findViewById(R.id.button_2);
		final TextView button3 = (TextView) findViewById(R.id.button_3);
		final TextView button4 = (TextView) findViewById(R.id.button_4);
		final TextView button5 = (TextView) findViewById(R.id.button_5);
		final TextView button6 = (TextView) findViewById(R.id.button_6);
		final TextView button7 = (TextView) findViewById(R.id.button_7);
		final TextView button8 = (TextView) findViewById(R.id.button_8);
		final TextView button9 = (TextView) findViewById(R.id.button_9);

		// Each digit button sends the first character of its own label to the calculator, so the
		// layout labels must start with the digit.
		final TextView[] digits = new TextView[] { button0, button1, button2,
				button3, button4, button5, button6, button7, button8, button9 };
		for (int i = 0; i < digits.length; i++) {
			// The cast needs the label to be a plain String; id is captured per button so each
			// listener sends its own digit.
			final String id = (String) digits[i].getText();
			digits[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					calculator.digit(id.charAt(0));
					ads_display();

				}
			});
		}

		// Clears the calculator text and the open-bracket flag; the "BRACKET" preference keeps its
		// last value.
		buttonAC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				calculator.setText("");
				bracket_val = 0;
				ads_display();
			}
		});
		
		buttonC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				calculator.delete();
				// After a delete the flag always ends as 0, whether the deleted character was a
				// bracket or not.
				if(bracket_val == 1)
				{
					bracket_val = 0;
				}
				
				// Snapshots the displays only when both hold text, so an empty display leaves the
				// old snapshot in place.
				if(displayPrimary.length() != 0 && displaySecondary.length() != 0)
				{
					primary_text = displayPrimary.getText().toString();
					secondary_text = displaySecondary.getText().toString();
				}
				ads_display();
			}
		});
		
		textFieldInputConnection = new BaseInputConnection(displayPrimary, true);

		final TextView buttonPercent = (TextView) findViewById(R.id.button_percent);
		final TextView buttonAdd = (TextView) findViewById(R.id.button_add);
		final TextView buttonSubtract = (TextView) findViewById(R.id.button_subtract);
		final TextView buttonMultiply = (TextView) findViewById(R.id.button_multiply);
		final TextView buttonDivide = (TextView) findViewById(R.id.button_divide);
		final TextView buttonDecimal = (TextView) findViewById(R.id.button_decimal);
		final TextView buttonEquals = (TextView) findViewById(R.id.button_equals);

		// Each operator button is matched by its label text in the chain below, so the strings
		// must match the layout exactly; subtract and divide use the characters "−" and "÷", not
		// ASCII ones.
		final TextView[] buttons = new TextView[] { buttonPercent, buttonAdd,
				buttonSubtract, buttonMultiply, buttonDivide, buttonDecimal,
				buttonEquals };
		for (int i = 0; i < buttons.length; i++)
		{
			final String id = (String) buttons[i].getText();
			buttons[i].setOnClickListener(new View.OnClickListener() {
				private String split_str;

				@Override
				public void onClick(View v) {
					
					try {
					if (id.equals("sin")) {
						calculator.opNum('s');
					} else if (id.equals("cos")) {
						calculator.opNum('c');
					} else if (id.equals("tan")) {
						calculator.opNum('t');
					} else if (id.equals("ln")) {
						calculator.opNum('n');
					} else if (id.equals("log")) {
						calculator.opNum('l');
					} else if (id.equals("!")) {
						calculator.numOp('!');
					} else if (id.equals("I")) {
						calculator.num('I');
					} else if (id.equals("e")) {
						calculator.num('e');
					} else if (id.equals("^")) {
						calculator.numOpNum('^');

					} else if (id.equals("()")) {
						// One button serves both brackets: the first tap opens, the next closes.
						// The return skips ads_display, so an opening bracket is not counted as a
						// tap.
						if (bracket_val == 0) {

							calculator.parenthesisLeft();
							bracket_val = 1;
							editor = share.edit();
							editor.putInt("BRACKET", bracket_val);
							editor.commit();
							return;
						} else {
							calculator.parenthesisRight();
							bracket_val = 0;
							editor = share.edit();
							editor.putInt("BRACKET", bracket_val);
							editor.commit();
						}

					} else if (id.equals("A")) {
						calculator.opNum('A');
					} else if (id.equals("÷")) {
						calculator.numOpNum('/');
					} else if (id.equals("×")) {
						calculator.numOpNum('*');

					} else if (id.equals("%")) {
						// The "%" goes to the calculator first; the block below then reads the
						// primary display back and previews the percent result, e.g. "200*50%"
						// splits into 200 and 50 and shows 100.0.
						calculator.numOpNum('%');
						perc_check = 1;
					
					
					if(perc_check == 1 && displayPrimary.length() != 0){
						
						String prim = displayPrimary.getText().toString();
						
						// Operators are tried in the order *, +, -, / and only a form with exactly
						// one of that operator is previewed. A display with no "%" makes indexOf
						// return -1, so substring throws and the catch shows "Error".
						if(prim.contains("*"))
						{
							int star_count = countCharOfString('*', prim);
							if(star_count == 1){
								split_str = prim.substring(0, prim.indexOf('*'));
								String requiredString = prim.substring(prim.indexOf("*") + 1, prim.indexOf("%"));
								// Double.valueOf takes whole and decimal operands; a blank one or
								// one that holds another operator throws and shows "Error" below.
								p_num = Double.valueOf(split_str);
								p_val = Double.valueOf(requiredString);
								displaySecondary.setText(String.valueOf(Percentage(p_num, p_val,'*')));
							}
							
						}else if(prim.contains("+")){
							
							int plus_count = countCharOfString('+', prim);
							if(plus_count == 1)
							{
								split_str = prim.substring(0, prim.indexOf('+'));
								String requiredString = prim.substring(prim.indexOf("+") + 1, prim.indexOf("%"));

								p_num = Double.valueOf(split_str);
								p_val = Double.valueOf(requiredString);
								
								displaySecondary.setText(String.valueOf(Percentage(p_num, p_val,'+')));
						
							}
							
						}else if(prim.contains("-")){
							
							int minus_count = countCharOfString('-', prim);
							
							// A leading minus counts, so "-5-3%" has two minuses and gets no
							// preview.
							if(minus_count == 1)
							{
								split_str = prim.substring(0, prim.indexOf('-'));
								String requiredString = prim.substring(prim.indexOf("-") + 1, prim.indexOf("%"));

								p_num = Double.valueOf(split_str);
								p_val = Double.valueOf(requiredString);
								
								displaySecondary.setText(String.valueOf(Percentage(p_num, p_val,'-')));
								
							}
							
						}
						else if(prim.contains("/"))
						{
							int slash_count = countCharOfString('/', prim);
							
							if(slash_count == 1)
							{
								split_str = prim.substring(0, prim.indexOf('/'));
								String requiredString = prim.substring(prim.indexOf("/") + 1, prim.indexOf("%"));

								p_num = Double.valueOf(split_str);
								p_val = Double.valueOf(requiredString);
								displaySecondary.setText(String.valueOf(Percentage(p_num, p_val,'/')));
								
							}
						}
			  
						else{
							
							// A display with none of the four operators cannot form "a op b%", so
							// "Error" is shown in place of a preview.
							displaySecondary.setText("Error");
							
						}
				
					}
						
					} else if (id.equals("−")) {
						calculator.numOpNum('-');
					} else if (id.equals("+")) {
						calculator.numOpNum('+');
					} else if (id.equals(".")) {
						
						calculator.decimal();
					} else if (id.equals("=") && !getText().equals("")) {
							
							// On "=" a percent form is computed here and written to history, but
							// calculator.equal() is not called, so the calculator text still ends
							// in "%".
							String prim = displayPrimary.getText().toString();
							// "*" is checked before "+", so "2+3*5%" takes this branch, has a
							// non-numeric left operand and lands in the catch.
							if(prim.contains("%") && prim.contains("*"))
							{
								if(displayPrimary.length() != 0){
									int star_count = countCharOfString('*', prim);
									if(star_count == 1){
										
										split_str = prim.substring(0, prim.indexOf('*'));
										String requiredString = prim.substring(prim.indexOf("*") + 1, prim.indexOf("%"));
										p_num = Double.valueOf(split_str);
										p_val = Double.valueOf(requiredString);
										
										double total_percent = Percentage(p_num, p_val,'*');
									
										displaySecondary.setText(String.valueOf(total_percent));
									
										dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + total_percent);
									}
									
								}				
							}
							else if(prim.contains("%") && prim.contains("+")){
							
							if(displayPrimary.length() != 0){
							
								int plus_count = countCharOfString('+', prim);
								if(plus_count == 1)
								{
									split_str = prim.substring(0, prim.indexOf('+'));
									String requiredString = prim.substring(prim.indexOf("+") + 1, prim.indexOf("%"));
									p_num = Double.valueOf(split_str);
									p_val = Double.valueOf(requiredString);
									
									double total_percent= Percentage(p_num, p_val,'+');
								
									displaySecondary.setText(String.valueOf(total_percent));
								
									dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + total_percent);
								}
							
						}
						
						}else if(prim.contains("%") && prim.contains("-")){
							if(displayPrimary.length() != 0){
							
							int minus_count = countCharOfString('-', prim);
							if(minus_count == 1)
							{
							split_str = prim.substring(0, prim.indexOf('-'));

							String requiredString = prim.substring(prim.indexOf("-") + 1, prim.indexOf("%"));
							p_num = Double.valueOf(split_str);
							p_val = Double.valueOf(requiredString);

								
								double total_percent = Percentage(p_num, p_val,'-');
								
								displaySecondary.setText(String.valueOf(total_percent));
							
					
								dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + total_percent);
							}
						}
						
						}else if(prim.contains("%") && prim.contains("/")){
							
							if(displayPrimary.length() != 0){
								
								int slash_count = countCharOfString('/', prim);
								if(slash_count == 1)
								{
									split_str = prim.substring(0, prim.indexOf('/'));
									String requiredString = prim.substring(prim.indexOf("/") + 1, prim.indexOf("%"));

									p_num = Double.valueOf(split_str);
									p_val = Double.valueOf(requiredString);
									
									double total_percent = Percentage(p_num, p_val,'/' );
									displaySecondary.setText(String.valueOf(total_percent));
								
									dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + total_percent);

								}
								
							}
							
						}
						else{
							
							// The history row takes the secondary display before equal() runs, so
							// it records the preview value shown at that moment.
							dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + displaySecondary.getText().toString());
							calculator.equal();
						}
					}
					else{
						
						// Reached for "=" while the calculator text is empty, and for any label
						// that matches no branch above.
						calculator.setText("Error..");
						
					}
					} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
						// A percent form whose operands are not plain numbers, such as 5*3-2%
						// or 50%3*2, shows "Error" and writes no history.
						displaySecondary.setText("Error");
					}
					// Runs after the try, so taps that hit a number error are still counted; only
					// the opening-bracket return skips it.
					ads_display();
				}
				
			});
		}
		
		voice_mic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// An empty display means any open bracket was cleared, so the bracket flag is
				// reset to match.
				if(displayPrimary.getText().length() == 0)
				{
					bracket_val = 0;
				}
				
				// A new recognizer is created on each tap. onActivityResult stops, cancels and
				// destroys it.
				mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
				// mRecognitionListener is assigned later in onCreate, but clicks arrive only after
				// onCreate returns, so the field is set by the time this runs.
				mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
				
				mRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"en_US");
			    mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass().getPackage().getName());
			    mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Voice Calculator...");
			    
			    // The same intent both starts this in-process recognizer and is sent to a
			    // recognizer activity below; only the activity's result feeds the calculator, in
			    // onActivityResult.
			    mSpeechRecognizer.startListening(mRecognizerIntent);
			    
			    try {
					startActivityForResult(mRecognizerIntent, REQUEST_OK);
					} catch (Exception e) {
					Log.e("Speech recognizer intent", e.toString());

					// Shown when startActivityForResult throws, for example when no installed app
					// handles ACTION_RECOGNIZE_SPEECH.
					Toast.makeText(getApplicationContext(),"Your device is not registered with TextToSpeech engine, please register through your device settings.", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
		// Only onResults does anything, and it just logs the candidates; the phrase the calculator
		// uses arrives through onActivityResult.
		mRecognitionListener = new RecognitionListener() {
			
			@Override
			public void onRmsChanged(float rmsdB) {
				
			}
			@Override
			public void onResults(Bundle results) {
				Log.d("SPEECH RESULTS", ">>> onResults" + results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).toString());
				
			}
			
			@Override
			public void onReadyForSpeech(Bundle params) {
				
				
			}
			
			@Override
			public void onPartialResults(Bundle partialResults) {
				
			}
			
			@Override
			public void onEvent(int eventType, Bundle params) {
				
			}
			
			@Override
			public void onError(int error) {
				
				
			}
			
			@Override
			public void onEndOfSpeech() {
				
				
			}
			
			@Override
			public void onBufferReceived(byte[] buffer) {
				
			}
			
			@Override
			public void onBeginningOfSpeech() {
				
				
			}
		};
		
		
		// Opens the history list for "STANDARD", restarts the tap count and shows the
		// com.facebook.ads interstitial if one is loaded.
		findViewById(R.id.settings).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent i = new Intent(VoiceCalculator_Activity.this, History_Activity.class);
						i.putExtra("calcName", "STANDARD");
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						
						ads_count = 0;
						
						if (interstitialAd != null && interstitialAd.isAdLoaded())
						{
							interstitialAd.show();
						}

					}
				});

		// Created after the listeners are attached, but before any click or onResume, both of
		// which call into it through getText and setText.
		calculator = new Calculator(this);

		// Initialize text from saved state if applicable
		if (savedInstanceState != null)
			setText(savedInstanceState.getString("text"));
		
		  // A missing key reads as 5; only a stored 0 is rewritten, to -1, so any other value is
		  // left as it is.
		  if(share.getInt("launch_count", 5)==0){
			    SharedPreferences.Editor editor = share.edit();
			    editor.putInt("launch_count",-1); // set variable
			    editor.apply();
			}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try
		{
			// Stops and releases the recognizer started by the tap so it does not keep running
			// after the result arrives. Any failure here is ignored.
			mSpeechRecognizer.stopListening();
			// Each mic tap makes a new recognizer, so this one is released here; if the tap's
			// startListening never ran, the null field throws and the catch ignores it.
			mSpeechRecognizer.cancel();
			mSpeechRecognizer.destroy();
		}
		catch(Exception e)
		{
			
		}

		
		if (requestCode == REQUEST_OK && resultCode == RESULT_OK){
		
			// Candidates are ordered best first and only the first is used; its tokens come from
			// splitting on single spaces.
			thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			
			String firstWord = thingsYouSaid.get(0);
			// Worked example: "five plus three" gives tokens five, plus, three; the loop turns it
			// into "5 plus three", then "5 + three", then "5 + 3".
			ArrayList<String> aList = new ArrayList<String>(Arrays.asList(firstWord.split(" ")));
			// Map recognised (and commonly misheard) words to digits and operators
			for(int i = 0; i < aList.size(); i++)
			{
			
			
			
			// String.replace changes every matching substring in the whole phrase, not just this
			// token, so a short token such as "i" or "n" also rewrites those letters inside words
			// still to be processed; any letters left over make isAlpha reject the phrase.
			if (one.contains(aList.get(i))) {
				
				firstWord = firstWord.replace(aList.get(i), "1");
				}
		if (two.contains(aList.get(i))) {
			
			firstWord = firstWord.replace(aList.get(i), "2");
		}
		if (three.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), "3");
		}
		if (four.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), "4");
		}
		if (five.contains(aList.get(i))){

			firstWord = firstWord.replace(aList.get(i), "5");
		} 
		if (six.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), "6");
		}
		if (eight.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), "8");
		}
		if (ten.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), "10");
		}

		if (plus.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), "+");
		}
		if (minus.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), "-");
		}
		if (multiply.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), "*");
		}
		if (divide.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), "/");
		}
       
		if (hundred.contains(aList.get(i))) {

			// Hundred and thousand only swap in zeros and keep the space, so "5 hundred" becomes
			// "5 00"; formatToDisplayMode later drops spaces when drawing.
			firstWord = firstWord.replace(aList.get(i), "00");
		}

		if (thousand.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), "000");
		}

		if (lac.contains(aList.get(i))) {

			// The inserted space creates a double space after the number, which the regex removes,
			// joining the zeros on: "2 lac" becomes "2  00000", then "200000".
			firstWord = firstWord.replace(aList.get(i), " 00000")
					.replaceAll("\\s*\\b  \\b\\s*",
							"");
		}
		if (million.contains(aList.get(i))) {

			// "crore" shares this list, so it adds seven zeros the same way.
			firstWord = firstWord.replace(aList.get(i), " 0000000")
					.replaceAll("\\s*\\b  \\b\\s*",
							"");
		}
		if (billion.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), " 000000000")
					.replaceAll("\\s*\\b  \\b\\s*",
							"");
		}
		if (thirty.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), "30");
		}
		
		if (percent.contains(aList.get(i))) {

			firstWord = firstWord.replace(aList.get(i), "%");
		}
			}

			
			//================= ANY LETTERS LEFT: NOT UNDERSTOOD ====================
			try {
			// Any ASCII letter left means at least one word was not mapped, so nothing is sent to
			// the calculator.
			if(isAlpha(firstWord))
			{
				Toast.makeText(this, "Didn't get voice try again", Toast.LENGTH_SHORT).show();

			}else if(displayPrimary.length() == 0){
				
				// The spoken expression is kept so it can be put back on the primary display after
				// calculator.setText replaces it with the percent result.
				prim_str = firstWord;
				if(firstWord.contains("%"))
				{
					
					if(firstWord.contains("*"))
					{
						int star_count = countCharOfString('*', firstWord);
						if(star_count == 1){
							
							
							
							// Spaces are stripped before splitting: "200 * 10 %" becomes
							// "200*10%", giving left 200 and right 10, so Percentage returns 20.0.
							String pl_str = firstWord.replaceAll("\\s","");
							firstWord = pl_str.substring(0, pl_str.indexOf('*'));
							String requiredString = pl_str.substring(pl_str.indexOf("*") + 1, pl_str.indexOf("%"));
							
							// An empty operand, as in "*50%", would make Double.valueOf throw, so
							// it shows an error instead.
							if(firstWord.length() == 0 || requiredString.length() == 0){
								calculator.setText("Error...");
								
							}else{
								
								p_num = Double.valueOf(firstWord);
								p_val = Double.valueOf(requiredString);
								str1 = String.valueOf(Percentage(p_num, p_val,'*'));
								perc_primary_text = firstWord;
								calculator.setText(str1);
								displayPrimary.setText(prim_str);
							}
							
						}
					}
					
					else if(firstWord.contains("+")){
						
						int plus_count = countCharOfString('+', firstWord);
						if(plus_count == 1)
						{
							String pl_str = firstWord.replaceAll("\\s","");
							firstWord = pl_str.substring(0, pl_str.indexOf('+'));
							String requiredString = pl_str.substring(pl_str.indexOf("+") + 1, pl_str.indexOf("%"));
							
							if(firstWord.length() == 0 || requiredString.length() == 0)
							{
								calculator.setText("Error...");
							}else{
							p_num = Double.valueOf(firstWord);
							p_val = Double.valueOf(requiredString);
							str1 = String.valueOf(Percentage(p_num, p_val,'+'));
							perc_primary_text = firstWord;
							calculator.setText(str1);
							displayPrimary.setText(prim_str);
							}
							
							
						}
						
					}else if(firstWord.contains("-")){
						
						int minus_count = countCharOfString('-', firstWord);
						if(minus_count == 1)
						{	
							
							String pl_str = firstWord.replaceAll("\\s","");
							firstWord = pl_str.substring(0, pl_str.indexOf('-'));
							String requiredString = pl_str.substring(pl_str.indexOf("-") + 1, pl_str.indexOf("%"));
							
							if(firstWord.length() == 0 || requiredString.length() == 0){
								calculator.setText("Error...");
							}else{
							p_num = Double.valueOf(firstWord);
							p_val = Double.valueOf(requiredString);
							str1 = String.valueOf(Percentage(p_num, p_val,'-'));
							perc_primary_text = firstWord;
							calculator.setText(str1);
							displayPrimary.setText(prim_str);
							}
							
						}
						
					}
					else if(firstWord.contains("/"))
					{
						int slash_count = countCharOfString('/', firstWord);
						if(slash_count == 1)
						{
							String pl_str = firstWord.replaceAll("\\s","");
							firstWord = pl_str.substring(0, pl_str.indexOf('/'));
							String requiredString = pl_str.substring(pl_str.indexOf("/") + 1, pl_str.indexOf("%"));
							
							if(firstWord.length() == 0 || requiredString.length() == 0){
								calculator.setText("Error...");
							}else{
							p_num = Double.valueOf(firstWord);
							p_val = Double.valueOf(requiredString);
							double total_percent = Percentage(p_num, p_val,'/');
							perc_primary_text = firstWord;
							calculator.setText(String.valueOf(total_percent));
							displayPrimary.setText(prim_str);
							
							// Of the four percent forms on this new-expression path, only the "/"
							// form writes a history row.
							dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + displaySecondary.getText().toString());
							}
						}
					}
					
					}else{
					// A phrase with no "%" goes to the calculator as it is, spaces and all, and
					// the history row is built from whatever the two displays show afterwards.
					calculator.setText(firstWord);
					dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + displaySecondary.getText().toString());
				}
				
			}else if(displayPrimary.length() != 0 && displaySecondary.length() != 0){
					primary_text = displayPrimary.getText().toString();
					secondary_text = displaySecondary.getText().toString();
					// Appends the phrase to the current result: a secondary "15" and a spoken
					// "plus 5", mapped to "+ 5", give "15 + 5", which becomes the new calculator
					// text.
					final_total = secondary_text + " " + firstWord;
					calculator.setText(final_total);
					primary_text = final_total + " ";
				
				// Runs only when the combined text has exactly one "%"; below, operator counts are
				// taken on the spoken part but the split is done on the whole primary display.
				if(countCharOfString('%', primary_text) == 1 && displayPrimary.length() != 0){
					
					String prim = displayPrimary.getText().toString();
					if(prim.contains("%"))
					{
						
						if(prim.contains("*"))
						{
							// With secondary "200" and spoken "times 10 percent", the spoken part
							// "* 10 %" has one "*", the display splits into 200 and 10, and 20.0
							// is shown with "200 * 10 %" restored above it.
							int star_count = countCharOfString('*', firstWord);
							if(star_count == 1){
								
								
								
								String pl_str = prim.replaceAll("\\s","");
								firstWord = pl_str.substring(0, pl_str.indexOf('*'));
								String requiredString = pl_str.substring(pl_str.indexOf("*") + 1, pl_str.indexOf("%"));
								
								if(firstWord.length() == 0 || requiredString.length() == 0){
									calculator.setText("Error...");
								}else{
							
								p_num = Double.valueOf(firstWord);
								p_val = Double.valueOf(requiredString);
								str1 = String.valueOf(Percentage(p_num, p_val,'*'));
								calculator.setText(str1);
								displayPrimary.setText(final_total);
								
								dbHelper.insert("STANDARD", final_total + " = " + displaySecondary.getText());
								}

							}
							
						}
						
						else if(prim.contains("+")){
							
							int plus_count = countCharOfString('+', firstWord);
							if(plus_count == 1)
							{
								String pl_str = prim.replaceAll("\\s","");
								firstWord = pl_str.substring(0, pl_str.indexOf('+'));
								String requiredString = pl_str.substring(pl_str.indexOf("+") + 1, pl_str.indexOf("%"));
								
								if(firstWord.length() == 0 || requiredString.length() == 0)
								{
									calculator.setText("Error...");
								}else{
								p_num = Double.valueOf(firstWord);
								p_val = Double.valueOf(requiredString);
								str1 = String.valueOf(Percentage(p_num, p_val,'+'));
								calculator.setText(str1);
								displayPrimary.setText(final_total);
								
								dbHelper.insert("STANDARD", final_total + " = " + displaySecondary.getText());
								}
							}
							
						}else if(prim.contains("-")){
							
							int minus_count = countCharOfString('-', firstWord);
							if(minus_count == 1)
							{	
								
								String pl_str = prim.replaceAll("\\s","");
								firstWord = pl_str.substring(0, pl_str.indexOf('-'));
								String requiredString = pl_str.substring(pl_str.indexOf("-") + 1, pl_str.indexOf("%"));
								
								if(firstWord.length() == 0 || requiredString.length() == 0){
									calculator.setText("Error...");
								}else{
								p_num = Double.valueOf(firstWord);
								p_val = Double.valueOf(requiredString);
								str1 = String.valueOf(Percentage(p_num, p_val,'-'));
								calculator.setText(str1);
								displayPrimary.setText(final_total);
								
								dbHelper.insert("STANDARD", final_total + " = " + displaySecondary.getText());
								}
								
							}
							
						}
						else if(prim.contains("/"))
						{
							int slash_count = countCharOfString('/', firstWord);
							if(slash_count == 1)
							{
								String pl_str = prim.replaceAll("\\s","");
								firstWord = pl_str.substring(0, pl_str.indexOf('/'));
								String requiredString = pl_str.substring(pl_str.indexOf("/") + 1, pl_str.indexOf("%"));
								
								if(firstWord.length() == 0 || requiredString.length() == 0){
									calculator.setText("Error...");
								}else{
								p_num = Double.valueOf(firstWord);
								p_val = Double.valueOf(requiredString);
								str1 = String.valueOf(Percentage(p_num, p_val,'/'));
								calculator.setText(str1);
								displayPrimary.setText(final_total);
								dbHelper.insert("STANDARD", final_total + " = " + displaySecondary.getText());
								}
							}
						}
						else{
							calculator.setText("Error");
						}
				
					}
					
				}else{
					// Without a single "%", the combined text is left to the calculator and the
					// history row records the displays after that.
					calculator.setText(final_total);
					dbHelper.insert("STANDARD", displayPrimary.getText().toString() + " = " + displaySecondary.getText().toString());
				}
				
			}
			} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
				// A spoken percent whose operands are not plain numbers, such as
				// "5 times 3 minus 2 percent", shows an error like a missing operand.
				calculator.setText("Error...");
			}
		}else if(data != null || resultCode != RESULT_CANCELED)
		{
			// Shows "Error" for any failed or cancelled result, except a plain cancel with no
			// data, so closing the prompt stays silent.
			calculator.setText("Error");
		}
	}
	
	/**
	 * Counts c outside double-quoted spans. A c inside quotes is tallied separately and dropped
	 * when the quote closes; if the string ends inside an open quote, that tally is added at the
	 * last character. Text with no quotes gives the plain count, e.g. ('*', "5*3") gives 1, and an
	 * empty string gives 0.
	 */
	public static int countCharOfString(char c, String s) {
	    int numberOfC = 0;
	    int innerC = 0;
	    boolean holdDoubleQuotes = false;

	    for (int i = 0; i < s.length(); i++) {
	        char r = s.charAt(i);

	        // check for final " in the statment (by index) - if that char is not " then plus c to the total
	        if (i == s.length() -1 && r != '"') {
	            numberOfC += innerC;

	            // this just check that the final char == c 
	            if (r == c)
	                numberOfC++;
	        }
	        else {
	            // if c occur outside the borders of these "" and the holdDoubleQuotes is false
	            if (r == c && !holdDoubleQuotes) {
	                numberOfC++;
	            }
	            else {
	                // if we are here it's mean that we are inside the borders of " "
	                if (r == c && holdDoubleQuotes) {
	                    innerC++;
	                }
	                else {
	                    // end of statment in "" so the count gathered inside it is dropped
	                    if (r == '"' && holdDoubleQuotes) {
	                        holdDoubleQuotes = false;
	                        innerC = 0;
	                    }
	                    else {
	                        // start of statment in "" so we use the hold to be true
	                        if (r == '"' && !holdDoubleQuotes) {
	                            holdDoubleQuotes = true;

	                        }
	                    }
	                }
	            }
	        }
	    }

	    return numberOfC;
	}

	/**
	 * Plain count of needle with no quote handling; null haystack throws.
	 */
	public static int countOccurrences(String haystack, char needle)
	{
	    int count = 0;
	    for (int i=0; i < haystack.length(); i++)
	    {
	        if (haystack.charAt(i) == needle)
	        {
	             count++;
	        }
	    }
	    return count;
	}

	
	/**
	 * Returns a copy with one character swapped; a null string or an index outside 0 to length-1
	 * comes back unchanged rather than throwing.
	 */
	public String replace(String str, int index, char replace){   
	    if(str==null){
	        return str;
	    }else if(index<0 || index>=str.length()){
	        return str;
	    }
	    char[] chars = str.toCharArray();
	    chars[index] = replace;
	    return String.valueOf(chars);       
	}

	/**
	 * Redraws the displays from the current text
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onCreate has always built the calculator by now, so this round trip through getText is
		// safe to call.
		setText(getText());
	}

	/**
	 * Saves the current text across recreation
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("text", getText());
	}

	/**
	 * Restores the saved text after recreation
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// onCreate already restored the same "text" key, so this sets the same text a second time.
		setText(savedInstanceState.getString("text"));
	}

	/** Text logic */

	private Calculator calculator;
	private TextView displayPrimary;
	private TextView displaySecondary;
	private DBHelper dbHelper;
	private int brack_pos;
	/**
	 * The spoken expression saved by onActivityResult so it can be restored to the primary display
	 * after a percent result.
	 */
	private String prim_str;

	public String getText() {
		return calculator.getText();
	}

	public void setText(String s) {
		calculator.setText(s);
	}

	/**
	 * Displays String in primary TextView
	 */
	public void displayPrimaryScrollLeft(String val) {
		displayPrimary.setText(formatToDisplayMode(val));
		// The scroll waits for the next layout pass, when the new text has been measured; the
		// listener removes itself so it runs only once.
		hsv.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						hsv.getViewTreeObserver().removeGlobalOnLayoutListener(
								this);
						hsv.fullScroll(ScrollView.FOCUS_LEFT);
					}
				});
	}

	/**
	 * Displays String in primary TextView
	 */
	public void displayPrimaryScrollRight(String val) {
		displayPrimary.setText(formatToDisplayMode(val));
		// Same one-shot layout wait as the left variant, scrolling to the end so the latest input
		// stays visible.
		hsv.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						hsv.getViewTreeObserver().removeGlobalOnLayoutListener(
								this);
						hsv.fullScroll(ScrollView.FOCUS_RIGHT);
					}
				});
	}

	/**
	 * Displays String in secondary TextView
	 */
	public void displaySecondary(String val) {
		// Uses the same formatting as the primary display, so "∞" and "NaN" results show as
		// "Infinity" and "Undefined".
		displaySecondary.setText(formatToDisplayMode(val));
	}

	/** Calculate percentage logic */

	public int Percentage(int num, int val)
	{
		// Integer division truncates, e.g. (1, 3) gives 33, and a val of 0 throws
		// ArithmeticException; num*100 can overflow for num above about 21 million.
		return ((num * 100) / val);
		
	}
	/**
	 * The value of num op val%. '*' gives val percent of num, '+' and '-' add it to num or take it
	 * away, and '/' gives the share num is of val: (200, 50, '*') gives 100.0, (200, 10, '+') 220.0
	 * and (50, 200, '/') 25.0. A val of 0 gives Infinity for '/'. Any other op returns 0.
	 */
	public double Percentage(double num, double val, char op)
	{
		
		
		if(op == '/')
		{
			return ((num * 100) / val);
		}
		if(op == '*')
		{
			return ((num * val) / 100);
		}
		if(op == '+')
		{
			return num + ((num * val) / 100);
		}
		if(op == '-')
		{
			return num - ((num * val) / 100);
		}
		
		return 0;
		
	}
	
	@Override
	public void onBackPressed() 
	{
		
		// Called after finish so the slide animation applies to this screen closing.
		finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}

	public boolean isAlpha(String name) {
	    // matches tests the whole string, so the ".*" on both sides lets a single letter anywhere
	    // return true; "" returns false.
	    return name.matches(".*[a-zA-Z]+.*");
	}
	
	private String formatToDisplayMode(String s) {
		// A letter followed by a space marks a function, so these swaps must run before spaces are
		// removed: "n 5 + 2" becomes "ln(5 + 2", then "ln(5+2". Reordering them would leave the
		// bare letters.
		return s.replace("n ", "ln(")
				.replace("l ", "log(")
				.replace("√ ", "√(")
				.replace("s ", "sin(")
				.replace("c ", "cos(")
				.replace("t ", "tan(")
				.replace(" ", "")
				.replace("∞", "Infinity")
				.replace("NaN", "Undefined");
	}
}
