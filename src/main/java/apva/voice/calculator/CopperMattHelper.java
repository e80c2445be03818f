/*
 * Holds app-wide static settings: font asset names and the addresses for home-page content, rating
 * and more-apps pages. It extends Application but adds no behaviour of its own.
 */
package apva.voice.calculator;

import android.app.Application;

public class CopperMattHelper extends Application {

    public static String main_str;
    public static String branch;
    public static String font_path = "Aller_Rg.ttf";
    public static String roboto_font_path = "Roboto-Regular.ttf";
    public static String home_static_left_url = "http://apps-host.example/2016/SampleDevelopers/VoiceCalculator/home_static_left.php";
    public static String home_static_right_url = "http://apps-host.example/2016/SampleDevelopers/VoiceCalculator/home_static_right.php";

    /**
     * Ends at id=, so a package name is appended to form a store page address.
     */
    public static String rate_url="https://play.google.com/store/apps/details?id=";
    public static String more_url="https://play.google.com/store/apps/developer?id=Sample+Developers";



}
