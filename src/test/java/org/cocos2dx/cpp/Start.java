package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import portal.Portal;

/** The start command: launches AppActivity under Robolectric with the stand-ins; prints its log and its toast. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Sends every log line to stdout so the run shows what the activity did.
        ShadowLog.stream = System.out;
        Portal.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the queued posts first so that their toast exists before it is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
