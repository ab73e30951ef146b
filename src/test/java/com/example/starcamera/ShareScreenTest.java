/*
 * Drives the share screen shown after a save, under Robolectric, with test pictures written into a
 * temporary folder. open builds the screen with the picture's file uri in the
 * PhotoShareActivity_ToShareImageUri extra, or with no picture, then lets delayed work finish;
 * share clicks a button found by its tag and returns the intent that click started. Which share
 * targets work depends on packages installed through the shadow package manager. Counters and
 * times kept in AppSettings and SharedPrefs carry over between opens within one test, and tests
 * set them directly to reach each case.
 */
package com.example.starcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.beauty.f7cam.R;
import com.brinedor.starcamera.TestPictures;
import com.brinedor.starcamera.camera.MainActivity;
import com.brinedor.starcamera.share.PhotoShareToInstagramActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import unnamed.AppSettings;
import unnamed.SessionManager;
import unnamed.SharedPrefs;

/** The share screen after a save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreenTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private NewPhotoShareActivity open(File picture) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPhotoShareActivity.class);
        if (picture != null) {
            intent.putExtra("PhotoShareActivity_ToShareImageUri", Uri.fromFile(picture).toString());
        }
        NewPhotoShareActivity activity = Robolectric.buildActivity(NewPhotoShareActivity.class, intent).setup().get();
        // Advances the main looper's clock by 600 ms and runs tasks due by then; the real sleep
        // gives work on other threads time to finish, and the last idle runs what it posted back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // A PackageInfo carrying only a package name is enough for the package manager to report
        // that app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Intent share(NewPhotoShareActivity activity, String type) {
        // Share buttons are found by tag strings such as sync_line anywhere under the share scroll
        // view.
        activity.findViewById(R.id.tShareScrollView1).findViewWithTag(type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sharesTheSavedPictureToANetworkApp() throws Exception {
        install("jp.naver.line.android");
        File picture = TestPictures.write(folder.getRoot(), Color.BLUE, 30, 20);
        NewPhotoShareActivity activity = open(picture);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_share_btns).getVisibility());
        // With that package installed, the share sends ACTION_SEND aimed only at it, with the
        // picture's file uri as the stream, and leaves a progress dialog showing.
        Intent sent = share(activity, "sync_line");
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("jp.naver.line.android", sent.getPackage());
        assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // sync_more has no fixed target and opens a chooser instead.
        assertEquals(Intent.ACTION_CHOOSER, share(activity, "sync_more").getAction());
        activity.findViewById(R.id.btnclose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void adContainerStaysHiddenForTheFirstDay() throws Exception {
        // A first open must keep the ad container INVISIBLE; first_use_time 23 hours back, under a
        // day, still hides it, while 25 hours back shows it, so the cutoff lies between 23 and 25
        // hours.
        NewPhotoShareActivity first = open(null);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.adViewContainer).getVisibility());
        AppSettings.putLong("first_use_time", System.currentTimeMillis() - 23 * HOUR);
        assertEquals(View.INVISIBLE, open(null).findViewById(R.id.adViewContainer).getVisibility());
        AppSettings.putLong("first_use_time", System.currentTimeMillis() - 25 * HOUR);
        View ad = open(null).findViewById(R.id.adViewContainer);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getLayoutParams().width);
    }

    @Test
    public void ratePromptAfterFiveSavesAtMostWeekly() throws Exception {
        // Each open is expected to count one save: from 3 the first open reaches 4 with no prompt,
        // and the next reaches 5 and shows the rate dialog.
        AppSettings.putInt("SavePhotoTimes", 3);
        open(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        NewPhotoShareActivity fifth = open(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Clicking the view with this id must close the dialog and reset SavePhotoTimes to 0.
        dialog.findViewById(R.string.com_facebook_smart_login_confirmation_title).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, AppSettings.getInt("SavePhotoTimes", -1));
        // From 9 the count alone would prompt, but a prompt was just shown, so the next open must
        // show none; reset clears the last dialog so only that open is checked.
        AppSettings.putInt("SavePhotoTimes", 9);
        ShadowAlertDialog.reset();
        open(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Moving the last prompt 8 days back, past a week, lets the next open prompt again; this
        // time lives in SharedPrefs, not AppSettings.
        SharedPrefs.putLong(fifth, "showfivestaralerttime", System.currentTimeMillis() - 8 * 24 * HOUR);
        NewPhotoShareActivity later = open(null);
        // The other button must open the store page for the app's package, and the open after that
        // must not prompt again.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.string.com_facebook_smart_login_confirmation_continue_as).performClick();
        assertEquals("market://details?id=com.beauty.f7cam", shadowOf(later).getNextStartedActivity().getDataString());
        ShadowAlertDialog.reset();
        open(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void instagramSquareGoesDirectOtherSizesAreCroppedFirst() throws Exception {
        NewPhotoShareActivity missing = open(TestPictures.write(folder.getRoot(), Color.RED, 40, 40));
        // Without com.instagram.android installed, nothing starts and the not-installed toast
        // shows.
        assertNull(share(missing, "sync_instagram"));
        assertEquals(missing.getString(R.string.shareInstagramNotInstall), ShadowToast.getTextOfLatestToast());
        install("com.instagram.android");
        // A 40 by 40 picture is square and goes straight to that package.
        Intent direct = share(open(TestPictures.write(folder.getRoot(), Color.RED, 40, 40)), "sync_instagram");
        assertEquals("com.instagram.android", direct.getPackage());
        // A 60 by 40 picture goes to PhotoShareToInstagramActivity first, which must send a 40 by
        // 40 square, the shorter side, to the same package.
        Intent crop = share(open(TestPictures.write(folder.getRoot(), Color.RED, 60, 40)), "sync_instagram");
        assertEquals(PhotoShareToInstagramActivity.class.getName(), crop.getComponent().getClassName());
        PhotoShareToInstagramActivity cropper = Robolectric.buildActivity(PhotoShareToInstagramActivity.class, crop).setup().get();
        Intent sent = shadowOf(cropper).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getPackage());
        Bitmap square = BitmapFactory.decodeFile(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());
    }

    @Test
    public void withoutAnImageSharesFailAndHomeReturnsToTheCamera() throws Exception {
        install("com.facebook.katana");
        NewPhotoShareActivity activity = open(null);
        // Without a picture, these shares must start nothing even with their packages installed,
        // and neither may an unknown action type given directly to onShareAction.
        assertNull(share(activity, "sync_facebook"));
        install("com.instagram.android");
        assertNull(share(activity, "sync_instagram"));
        activity.onShareAction("sync_unknown", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A frame is added to the session so the test can see btnsave clear it.
        SessionManager.getInstance().frames.add(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.btnsave).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // getFlags is compared whole, so FLAG_ACTIVITY_CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(SessionManager.getInstance().frames.isEmpty());
    }
}
