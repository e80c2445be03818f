/*
 * Holds an app's icon URL, name and package, each empty by default.
 */
package apva.voice.calculator;

public class HomeStaticLeftClass {
    public String app_icon_url = "";
    public String app_name = "";
    public String app_pakage_name = "";
}
