/*
 * Tests the view that opens after a capture or a recording. No picture property is set here, so
 * checks go by relative values such as a corner pixel before and after a change. capture clicks
 * the template icon and the shutter a given number of times, idles once, and returns the first
 * view in result_container. tap clicks a control inside that view and returns the next started
 * activity, or null. Share targets count as installed only after install registers their package,
 * and PrefUtil keeps the most recent network across taps.
 */
package com.brinedor.starcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.beauty.f7cam.R;
import com.example.starcamera.NewPhotoShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import unnamed.PrefUtil;
import unnamed.StorePathUtil;

/** The result view that the camera screen opens after a capture or a recording. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultViewTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a bare PackageInfo holding only the package name, which is enough for the share
     * code to treat that app as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * All taps and shots happen before the single idle. The returned view is null when those shots
     * did not open a result.
     */
    private CameraImageHandlerView capture(int templateTaps, int shots) {
        for (int i = 0; i < templateTaps; i++) {
            activity.findViewById(R.string.store_picture_title).performClick();
        }
        for (int i = 0; i < shots; i++) {
            activity.findViewById(R.id.photocaptureBtn).performClick();
        }
        idle();
        return (CameraImageHandlerView) ((FrameLayout) activity.findViewById(R.id.result_container)).getChildAt(0);
    }

    /**
     * Returns the top-left pixel of the view as drawn, which is where borders and rounded corners
     * show first.
     */
    private static int corner(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(0, 0);
    }

    /**
     * Returns null when the click started no activity.
     */
    private Intent tap(View handler, int id) {
        handler.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void saveWritesTheCollageIntoTheStorePath() throws Exception {
        CameraImageHandlerView handler = capture(1, 2);
        handler.findViewById(R.id.btn_save).performClick();
        assertEquals(View.VISIBLE, handler.mSaveTipView.getVisibility());
        File[] saved = null;
        // Polls up to 100 times at 50 ms intervals, about five seconds, until the store folder
        // lists a file.
        for (int i = 0; i < 100 && (saved == null || saved.length == 0); i++) {
            Thread.sleep(50);
            saved = new File(StorePathUtil.getStorePath()).listFiles();
        }
        Bitmap photo = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved photo is 1.5 times the on-screen collage on each side, truncated by the int
        // cast; a 400-pixel view would give 600.
        assertEquals((int) (handler.mTemplateView.getWidth() * 1.5f), photo.getWidth());
        assertEquals((int) (handler.mTemplateView.getHeight() * 1.5f), photo.getHeight());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        // Saving again on pause after an explicit save writes no second file.
        handler.savePhotoWhenPause();
        assertEquals(1, new File(StorePathUtil.getStorePath()).listFiles().length);
    }

    @Test
    public void aSaveThatCannotBeWrittenLetsTheNextOneRun() throws Exception {
        // The store path is global, so the test keeps and later restores it. Pointing it at a
        // plain file leaves the first save with nowhere to write.
        String store = StorePathUtil.getStorePath();
        File notAFolder = new File(activity.getCacheDir(), "photos");
        assertTrue(notAFolder.createNewFile());
        StorePathUtil.setStorePath(notAFolder.getPath());
        CameraImageHandlerView handler = capture(1, 2);
        handler.findViewById(R.id.btn_save).performClick();
        // Half a second lets the failed save finish before the path is put back. The second save
        // must still run and leave exactly one file.
        Thread.sleep(500);
        StorePathUtil.setStorePath(store);
        handler.findViewById(R.id.btn_save).performClick();
        String[] saved = null;
        for (int i = 0; i < 100 && (saved == null || saved.length == 0); i++) {
            Thread.sleep(50);
            saved = new File(store).list();
        }
        assertEquals(1, saved.length);
    }

    @Test
    public void borderAndCornerButtonsCycle() {
        CameraImageHandlerView handler = capture(0, 1);
        int photo = corner(handler.mTemplateView);
        assertNotEquals(Color.WHITE, photo);
        View border = handler.findViewById(R.id.btn_flip);
        // btn_flip steps through four border states. The first shows white at the corner, and
        // three more clicks return to the bare photo.
        border.performClick();
        assertEquals(Color.WHITE, corner(handler.mTemplateView));
        border.performClick();
        border.performClick();
        border.performClick();
        assertEquals(photo, corner(handler.mTemplateView));
        // Rounding the corners also leaves white at the top-left pixel.
        handler.findViewById(R.id.btn_radius).performClick();
        assertEquals(Color.WHITE, corner(handler.mTemplateView));
    }

    @Test
    public void shareSlotsSendToTheirNetworksAndTheRecentButtonRemembers() {
        // Slots 1 to 4 map to these packages in order. Each package is installed before the
        // capture so the result view finds them.
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.twitter.android", "jp.naver.line.android"};
        int[] slots = {R.id.camhandle_share_1, R.id.camhandle_share_2, R.id.camhandle_share_3, R.id.camhandle_share_4};
        for (String name : packages) {
            install(name);
        }
        CameraImageHandlerView handler = capture(0, 1);
        for (int i = 0; i < slots.length; i++) {
            Intent sent = tap(handler, slots[i]);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            File shared = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            assertTrue(shared.exists());
            // Each share sends ACTION_SEND with the slot's package set and, as EXTRA_STREAM, a
            // file written to the external cache folder.
            assertEquals(activity.getExternalCacheDir(), shared.getParentFile());
        }
        // The last slot tapped was the fourth, whose stored recent share type is LINE.
        assertEquals("LINE", PrefUtil.getString(PrefUtil.RECENT_SHARE_TYPE, null));
        Drawable before = handler.mBtnRecent.getBackground();
        // Sharing to slot 1 and closing the panel changes the recent button's background. The
        // recent button then sends to slot 1's package, and the more button starts an
        // ACTION_CHOOSER intent.
        tap(handler, R.id.camhandle_share_1);
        tap(handler, R.id.camhandle_share_back);
        assertNotEquals(before, handler.mBtnRecent.getBackground());
        assertEquals("com.facebook.katana", tap(handler, R.id.btn_rencent).getPackage());
        Intent more = tap(handler, R.id.camhandle_share_more);
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());
    }

    @Test
    public void shareToAnAppThatIsNotInstalledFails() {
        CameraImageHandlerView handler = capture(0, 1);
        // With nothing installed, the slot starts no activity and a toast names the network.
        assertNull(tap(handler, R.id.camhandle_share_1));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("FACEBOOK"));
    }

    @Test
    public void sharePanelOpensAndCloses() {
        CameraImageHandlerView handler = capture(0, 1);
        assertEquals(View.INVISIBLE, handler.mShareContainer.getVisibility());
        handler.findViewById(R.id.btn_share).performClick();
        // The panel slides, so a second of looper time passes before its visibility is checked,
        // both opening and closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, handler.mShareContainer.getVisibility());
        handler.findViewById(R.id.camhandle_share_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, handler.mShareContainer.getVisibility());
    }

    @Test
    public void deleteAfterYesRemovesTheVideoAndCloses() {
        // Starting and stopping a recording in video mode opens a video result, whose save button
        // then asks for confirmation in a dialog.
        activity.findViewById(R.id.btn_mode).performClick();
        activity.findViewById(R.id.vidcaptureBtn).performClick();
        activity.findViewById(R.id.vidcaptureBtn).performClick();
        idle();
        FrameLayout results = activity.findViewById(R.id.result_container);
        File video = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES).listFiles()[0];
        results.getChildAt(0).findViewById(R.id.btn_save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming deletes the recorded file and removes the result from the container.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(video.exists());
        assertEquals(0, results.getChildCount());
    }

    @Test
    public void aVideoWhoseFileIsMissingStillStops() {
        // The view is built directly, with null attributes and a path that does not exist.
        // Stopping must not throw, and the player must report that it is not playing.
        CameraImageHandlerView handler = new CameraImageHandlerView(activity, null);
        handler.setVideoView(new File(activity.getCacheDir(), "missing.mp4").getPath());
        handler.stopPlayVideo();
        assertFalse(handler.mVideoPlayer.isPlaying());
    }

    @Test
    public void threeAreaConfirmOpensTheShareScreenAndBackCloses() {
        // Two template taps and three shots fill the three-area template. Confirm starts
        // NewPhotoShareActivity with the URI of a saved picture that decodes.
        CameraImageHandlerView handler = capture(2, 3);
        Intent share = tap(handler, R.id.btn_result_ok);
        assertEquals(NewPhotoShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(Uri.parse(share.getStringExtra("PhotoShareActivity_ToShareImageUri")).getPath());
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);
        handler = capture(1, 1);
        // The view under this id inside the result closes it, leaving result_container empty.
        handler.findViewById(R.string.status_bar_notification_info_overflow).performClick();
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.result_container)).getChildCount());
    }

    @Test
    public void beforeLayoutNothingIsSharedOrSaved() {
        // The activity is only created, never started or resumed, so its views have no size yet. A
        // capture still adds a result, but sharing starts nothing even with the package installed,
        // and saving on pause writes no file.
        MainActivity created = Robolectric.buildActivity(MainActivity.class).create().get();
        created.findViewById(R.id.photocaptureBtn).performClick();
        FrameLayout results = created.findViewById(R.id.result_container);
        CameraImageHandlerView handler = (CameraImageHandlerView) results.getChildAt(0);
        install("com.facebook.katana");
        handler.findViewById(R.id.camhandle_share_1).performClick();
        assertNull(shadowOf(created).getNextStartedActivity());
        handler.savePhotoWhenPause();
        assertEquals(0, new File(StorePathUtil.getStorePath()).list().length);
    }
}
