/*
 * Base class for the Robolectric tests. Before each test it launches AppActivity through its
 * lifecycle with a MAIN intent. Once per loaded class it starts, and keeps in static fields, a
 * portal server and a loopback HTTP server that echoes requests. After each test it tears the
 * activity down unless the test already destroyed it. The helpers read the Robolectric log by tag,
 * drain the main looper and register installed packages, and waitFor polls for results of work
 * done on other threads.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import portal.Portal;

/** Launches AppActivity as Android would, with the portal stand-in on loopback; reads what the game was told. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    static Portal portal;
    static HttpServer files;
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void launch() throws Exception {
        // Because the servers are static and started only while portal is null, they are created
        // once and shared by every later test.
        if (portal == null) {
            portal = Portal.start();
            // Port 0 lets the system choose a free port, which local() reads back.
            files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            files.createContext("/", exchange -> {
                // The reply is the method, the URI with its query, and the body, separated by
                // spaces. So GET /echo?a=1 yields "GET /echo?a=1 " with a trailing space for the
                // empty body.
                byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI()
                        + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
                // The length must be sent before the body is written. A length of 0, as with an
                // empty reply, makes the response chunked.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            files.start();
        }
        // setup() drives create, start, resume and makes the activity visible. The data extra is
        // the pull-up info that LaunchTest expects.
        controller = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("data", "pullup-extra")).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // Skips teardown when the test has already destroyed the current controller's activity.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** A URL of the loopback file server, which answers with the request it got. */
    static String local(String path) {
        return "http://127.0.0.1:" + files.getAddress().getPort() + path;
    }

    /** What the game's native side was told, in order. */
    static List<String> told() {
        // The app logs each call into native code under the tag GameNative, so this is the ordered
        // list of those calls.
        return logs("GameNative");
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static boolean logged(String tag, String text) {
        // True when any message under the tag contains the text as a substring.
        return logs(tag).stream().anyMatch(message -> message.contains(text));
    }

    static void idle() {
        // Runs every task queued on the main looper, including handler messages posted from other
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The version code lets a test register an app at a chosen version.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds; work on other threads gets up to ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before each sleep. 200 rounds of 50 ms give the ten seconds, plus
        // the time spent idling.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 200) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
            idle();
        }
    }
}
