/*
 * Starts MyLocalAdsService against a local HttpServer that returns a given JSON text. It then
 * checks which apps the service keeps in AdData's static list, when it opens the start screen, and
 * how both ad screens show and open those apps. setUp empties the static list and runs AsyncTasks
 * on the calling thread, so each test starts with nothing kept and a fetch finishes once the main
 * looper idles. tearDown stops the server so the next serve can bind the same port.
 */
package apva.voice.calculator;

import static apva.voice.calculator.HomeActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Jobs 8, 9 and 10: the ad server's apps fetched, shown on the exit and start screens, opened. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private HttpServer server;
    private String posted;

    @Before
    public void setUp() {
        // The list is static, so without this reset one test's apps would carry over into the next
        // test.
        MyLocalAdsService.AdData.setArrAdDataExit(new ArrayList<MyLocalAdsService.AdData>());
        // AsyncTask work runs on the calling thread, which makes fetch synchronous once the looper
        // has been idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The ad server at adservice.example (stubs/hosts points it at 127.0.0.1:80). */
    private void serve(String answer) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/prank_adservice/getallads.php", exchange -> {
            // The raw form body is stored so a test can check exactly what the service sent.
            posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /**
     * Returns a success answer with count apps, where app i is named "App i" and has package
     * example.appi, counting from 0. For example, apps(2) lists App 0 and App 1.
     */
    static String apps(int count) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < count; i++) {
            data.append(i == 0 ? "" : ",").append("{\"app_name\":\"App ").append(i)
                    .append("\",\"package_name\":\"example.app").append(i).append("\",\"app_icon\":\"http://adservice.example/icon.png\"}");
        }
        return "{\"success\":1,\"data\":[" + data + "]}";
    }

    /**
     * Lists each kept app as "name/package" in list order, for example [App 0/example.app0].
     */
    static String kept() {
        ArrayList<String> names = new ArrayList<String>();
        for (MyLocalAdsService.AdData app : MyLocalAdsService.AdData.getArrAdDataExit()) {
            names.add(app.getApp_name() + "/" + app.getPackage_name());
        }
        return names.toString();
    }

    /** Starts the service as Home_Activity does; returns the activity it opened, if any. */
    static Intent fetch() {
        // Passes start flags 0 and start id 1 as the system would. Idling the main looper then
        // runs whatever the task posted back to the main thread.
        Robolectric.buildService(MyLocalAdsService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the service started no activity. Reading the intent also removes it,
        // so each fetch sees only its own start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String grid(Activity activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.ad_inter_recycle_view);
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Reads only the attached children, so this lists what the grid actually laid out.
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.appname)).getText().toString());
        }
        return names.toString();
    }

    static void tap(Activity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.ad_inter_recycle_view)).getChildAt(position).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // This holds because apps(n) numbers each package by its list position.
        assertEquals("market://details?id=example.app" + position, store.getDataString());
    }

    @Test
    public void serviceKeepsTheListedApps() throws IOException {
        serve(apps(3));
        // Three apps open no screen.
        assertNull(fetch());
        // The body is exactly one form field, carrying this app's own package.
        assertEquals("packagename=" + CopperMatt_Const.APP_PACKAGE, posted);
        assertEquals("[App 0/example.app0, App 1/example.app1, App 2/example.app2]", kept());
    }

    @Test
    public void moreThan170AppsOpenTheStartScreen() throws IOException {
        serve(apps(170));
        assertNull(fetch());
        // The server is stopped first so the second serve can bind port 80 again.
        server.stop(0);
        serve(apps(171));
        // The cut-off is "more than 170": 170 apps open nothing, and 171 open AdActivityFirst.
        assertEquals(AdActivityFirst.class.getName(), fetch().getComponent().getClassName());
    }

    @Test
    public void badAnswersKeepOnlyWhatCameBeforeTheFault() throws IOException {
        // No server is running yet, so the request fails and nothing is kept.
        fetch();
        assertEquals("[]", kept());
        // substring(20) removes the 20 characters of {"success":1,"data": so the same two apps
        // follow a success of 0. None are kept.
        serve("{\"success\":0,\"data\":" + apps(2).substring(20));
        fetch();
        assertEquals("[]", kept());
        server.stop(0);
        // App 1 loses its app_name field. App 0, read before it, is kept, and App 2, after it, is
        // not.
        serve(apps(3).replace("\"app_name\":\"App 1\",", ""));
        fetch();
        assertEquals("[App 0/example.app0]", kept());
    }

    @Test
    public void exitScreenShowsTheKeptAppsAndItsButtonsLeave() throws IOException {
        serve(apps(3));
        fetch();
        // setup() runs create, start and resume, so the grid is laid out and its children can be
        // read.
        AdActivityLast exit = Robolectric.buildActivity(AdActivityLast.class).setup().get();
        assertEquals("[App 0, App 1, App 2]", grid(exit));
        tap(exit, 1);

        exit.findViewById(R.id.btn_yes).performClick();
        Intent home = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        // Yes starts the launcher's home intent (MAIN with the HOME category), which leaves the
        // app.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // A new exit screen is built so the No button is tested on its own.
        exit = Robolectric.buildActivity(AdActivityLast.class).setup().get();
        exit.findViewById(R.id.btn_no).performClick();
        assertEquals(AdActivityFirst.class.getName(), next(exit));
    }

    @Test
    public void exitScreenFetchesWhenNoneAreKept() throws IOException {
        serve(apps(2));
        AdActivityLast exit = Robolectric.buildActivity(AdActivityLast.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[App 0, App 1]", grid(exit));
    }

    @Test
    public void startScreenShowsTheKeptAppsAndOpensHome() throws IOException {
        serve(apps(2));
        fetch();
        AdActivityFirst first = Robolectric.buildActivity(AdActivityFirst.class).setup().get();
        assertEquals("[App 0, App 1]", grid(first));
        tap(first, 0);
        first.findViewById(R.id.btn_start_app).performClick();
        assertEquals(Home_Activity.class.getName(), next(first));
    }
}
