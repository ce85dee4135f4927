/*
 * Checks the update and avatar flows. checkVersion with 1.0 asks nothing, while 0.9 asks the game
 * to confirm. SureUpdate then downloads from the echo server into a file that is handed to the
 * package installer, and a failed download shows a toast. A picked image goes to the crop action
 * at 48 by 48, is saved as head.png and reported to the game. A cancelled pick stops there.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class UpdateAndAvatarTest extends AppTestCase {

    /**
     * A field because the waitFor lambda cannot assign a local variable.
     */
    private Intent started;

    @Test
    public void anotherVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        AppActivity.checkVersion("1.0", local("/game.apk"));
        assertTrue(told().isEmpty());
        AppActivity.checkVersion("0.9", local("/game.apk"));
        assertEquals("[UpdateConfirm()]", told().toString());

        AppActivity.SureUpdate();
        // The download runs on a background thread, so the test polls until the installer intent
        // appears.
        waitFor(() -> (started = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        // The file holds the echo server's reply, so "GET /game.apk " proves the URL's path
        // reached the server.
        assertEquals("GET /game.apk ", new String(Files.readAllBytes(new File(started.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void aFailedDownloadShowsTheToastAndNoInstaller() throws Exception {
        // Port 1 refuses the connection, so the download fails.
        AppActivity.checkVersion("0.9", "http://127.0.0.1:1/game.apk");
        AppActivity.SureUpdate();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPickedImageIsCroppedSavedAndGivenToTheGame() {
        assertTrue(AppActivity.openphoto());
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // Advances the looper clock 200 ms so that tasks posted with a delay also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(image, crop.intent.getData());
        assertEquals(48, crop.intent.getIntExtra("outputX", 0));
        assertEquals(48, crop.intent.getIntExtra("outputY", 0));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        File head = new File(activity.getFilesDir(), "head.png");
        assertTrue(head.length() > 0);
        // The game call appears only after idling, so it is posted to the looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[UserHeadChange(" + head.getPath() + ")]", told().toString());
    }

    @Test
    public void aCancelledPickDoesNothing() {
        AppActivity.openphoto();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Allows 500 ms for any delayed crop start; none may follow a cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(told().isEmpty());
    }
}
