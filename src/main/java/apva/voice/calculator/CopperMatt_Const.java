/*
 * Holds shared constants: Facebook ad placement ids, the package name sent to the ad server, an
 * AdMob switch, and a privacy-policy address.
 */
package apva.voice.calculator;

public class CopperMatt_Const {

	public static String FB_INTRESTITIAL_AD_PUB_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";//Interstital
	public static String FB_NATIVE_AD_PUB_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";//Native
	public static String FB_BANNER_AD_PUB_ID = "YOUR_FB_BANNER_PLACEMENT_ID"; //Banner

	public static String APP_PACKAGE = "apva.voice.calculator";

	/**
	 * When false, AdActivityLast neither configures nor loads its interstitial.
	 */
	public static boolean isActive_adMob = true;

	public  static String PRIVACY_POLICY2 = "http://privacy-policy.example/2017/06/privacy-policy.html";
}
