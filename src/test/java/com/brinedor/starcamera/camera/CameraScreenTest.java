/*
 * Exercises MainActivity's camera screen end to end. Before the activity is built, a 60×80 picture
 * of one blue colour is written and its path is put in the CameraDevice.PICTURE_SETTING system
 * property, so captures yield that known colour. Taps go through a helper that idles the main
 * looper. The result view is read back as the first child of result_container and drawn into a
 * bitmap so collage pixels can be checked. Template, filter, random and recording taps change
 * state on the photo or video bar, and a later capture or recording then shows that state.
 */
package com.brinedor.starcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beauty.f7cam.R;
import com.brinedor.beautyui.secnewui.filter.CameraFilterItemView;
import com.brinedor.starcamera.TestPictures;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import unnamed.CameraDevice;
import unnamed.TakingBarListener;
import unnamed.TemplateInfo;

/** The camera screen, from the launcher activity, on a picture that the test supplies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // The property is set before setup creates and resumes the screen, so it is already in
        // place then. @After clears it so it does not carry over to other test classes in the same
        // JVM.
        System.setProperty(CameraDevice.PICTURE_SETTING, TestPictures.write(folder.getRoot(), Color.rgb(40, 120, 200), 60, 80).getPath());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void stop() {
        System.clearProperty(CameraDevice.PICTURE_SETTING);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns null while nothing has been opened; otherwise the result view is the container's
     * first child.
     */
    private CameraImageHandlerView result() {
        FrameLayout container = activity.findViewById(R.id.result_container);
        return container.getChildCount() == 0 ? null : (CameraImageHandlerView) container.getChildAt(0);
    }

    /**
     * The view must already have a laid-out size, because a zero width or height makes
     * createBitmap throw.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void startsWithThePhotoBar() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video_bar).getVisibility());
    }

    @Test
    public void capturesFillTheTwoAreaTemplateThenOpenTheResult() {
        // One tap on the template icon selects a two-area template. The first capture then opens
        // nothing, and the second opens the result.
        tap(R.string.store_picture_title);
        tap(R.id.photocaptureBtn);
        assertEquals(null, result());
        tap(R.id.photocaptureBtn);
        CameraImageHandlerView handler = result();
        Bitmap collage = draw(handler.mTemplateView);
        // The collage is square. Samples at a quarter and three quarters across, at mid height,
        // hit each area's picture, and the centre is white between them. With only two areas, the
        // three-area container is gone.
        int w = collage.getWidth();
        int h = collage.getHeight();
        assertEquals(w, h);
        assertTrue(TestPictures.near(Color.rgb(40, 120, 200), collage.getPixel(w / 4, h / 2)));
        assertTrue(TestPictures.near(Color.rgb(40, 120, 200), collage.getPixel(w * 3 / 4, h / 2)));
        assertEquals(Color.WHITE, collage.getPixel(w / 2, h / 2));
        assertEquals(View.GONE, handler.mThreeContainer.getVisibility());
    }

    @Test
    public void templateIconCyclesAndSizesItself() {
        View icon = activity.findViewById(R.string.store_picture_title);
        tap(R.string.store_picture_title);
        // The icon's layout size follows the template: 44 wide after one tap, and 33 by 44 after
        // the second. That second template needs three captures before a result opens with its
        // three-area container visible.
        assertEquals(44, icon.getLayoutParams().width);
        tap(R.string.store_picture_title);
        assertEquals(33, icon.getLayoutParams().width);
        assertEquals(44, icon.getLayoutParams().height);
        for (int i = 0; i < 3; i++) {
            tap(R.id.photocaptureBtn);
        }
        assertEquals(View.VISIBLE, result().mThreeContainer.getVisibility());
    }

    @Test
    public void chosenFilterShowsSelectedAndColoursCaptures() {
        View list = activity.findViewById(R.id.filter_scroll);
        tap(R.id.photofilterButton);
        assertEquals(View.VISIBLE, list.getVisibility());
        LinearLayout items = activity.findViewById(R.id.filter_list);
        // Index 2 of the filter list is the item named Warm.
        CameraFilterItemView warm = (CameraFilterItemView) items.getChildAt(2);
        assertEquals("Warm", warm.getFilterName());
        warm.performClick();
        // Only the chosen item shows its selected mark, and item 0 loses its mark.
        assertEquals(View.VISIBLE, warm.findViewById(R.id.item_state).getVisibility());
        assertEquals(View.INVISIBLE, items.getChildAt(0).findViewById(R.id.item_state).getVisibility());
        tap(R.id.photocaptureBtn);
        // With Warm chosen, the test picture rgb(40,120,200) comes out near rgb(48,120,160): red
        // up 8, blue down 40, green unchanged.
        int pixel = draw(result().mTemplateView).getPixel(100, 100);
        assertTrue(TestPictures.near(Color.rgb(48, 120, 160), pixel));
        tap(R.id.photofilterButton);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void randomPicksAnotherFilter() {
        LinearLayout items = activity.findViewById(R.id.filter_list);
        // Each round ends by choosing item 0, so every random tap starts from the same state.
        // Exactly one item must end up marked, and it is never item 0.
        for (int i = 0; i < 5; i++) {
            tap(R.id.photorandomButton);
            int selected = 0;
            for (int j = 0; j < items.getChildCount(); j++) {
                if (items.getChildAt(j).findViewById(R.id.item_state).getVisibility() == View.VISIBLE) {
                    selected++;
                }
            }
            assertEquals(1, selected);
            assertEquals(View.INVISIBLE, items.getChildAt(0).findViewById(R.id.item_state).getVisibility());
            items.getChildAt(0).performClick();
        }
    }

    @Test
    public void recordingCountsUpAndOpensTheFilteredVideo() {
        // The mode button switches to the video bar. Filter item 3 and the ratio button are set
        // before recording so both show in the recorded file.
        tap(R.id.btn_mode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_bar).getVisibility());
        tap(R.id.vidfilterButton);
        ((LinearLayout) activity.findViewById(R.id.filter_list)).getChildAt(3).performClick();
        tap(R.id.vidratioButton);
        tap(R.id.vidcaptureBtn);
        TextView time = activity.findViewById(R.id.tv_movie_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // 2100 ms of looper time moves the timer past two whole seconds, which it shows as 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", time.getText().toString());
        tap(R.id.vidcaptureBtn);
        assertEquals(View.INVISIBLE, time.getVisibility());
        CameraImageHandlerView handler = result();
        assertEquals(View.VISIBLE, handler.mVideoPlayer.getVisibility());
        assertEquals(View.GONE, handler.mTemplateView.getVisibility());
        // The first file in the app's Movies folder is decoded with BitmapFactory. It is square
        // after the ratio tap, and its colour is near rgb(32,120,240) with filter 3 on the blue
        // picture.
        File[] videos = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES).listFiles();
        Bitmap frame = BitmapFactory.decodeFile(videos[0].getPath());
        assertEquals(frame.getWidth(), frame.getHeight());
        assertTrue(TestPictures.near(Color.rgb(32, 120, 240), frame.getPixel(10, 10)));
    }

    @Test
    public void photoBarFitsTheIconInto44dp() {
        TakingBarPhotoView bar = activity.findViewById(R.id.photo_bar);
        View icon = activity.findViewById(R.string.store_picture_title);
        // A template of ratio 2 with one full area must fit the icon into 44. That gives width 44
        // and height 44/2 = 22, and the right margin 48 - 22 = 26 follows from the height.
        bar.setTemplate(new TemplateInfo(2f, new unnamed.TemplateArea(0, 0, 1, 1)));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(44, params.width);
        assertEquals(22, params.height);
        assertEquals(48 - 22, params.rightMargin);
    }

    @Test
    public void videoBarStaysIdleWhenTheStartIsRefusedAndTogglesTheRatio() {
        TakingBarVideoView bar = activity.findViewById(R.id.video_bar);
        final boolean[] square = new boolean[1];
        // This listener refuses onStartRecord. The one-element array lets the anonymous class hand
        // back the last ratio it was given.
        bar.setListener(new TakingBarListener() {
            public void onOpenFrame() { }
            public void onRandomFilter() { }
            public void onOpenFilter() { }
            public void onCapturePhoto() { }
            public void onPhotoSelect() { }
            public boolean onStartRecord() { return false; }
            public void onStopRecord() { }
            public void onVideoRatioChanged(boolean isSquare) { square[0] = isSquare; }
        });
        // A refused start leaves the capture button unselected and the timer hidden. The square
        // button flips the ratio on each click: true, then false.
        bar.findViewById(R.id.vidcaptureBtn).performClick();
        assertFalse(bar.findViewById(R.id.vidcaptureBtn).isSelected());
        assertEquals(View.INVISIBLE, bar.mTvMovieTime.getVisibility());
        bar.mBtnSquare.performClick();
        assertTrue(square[0]);
        bar.mBtnSquare.performClick();
        assertFalse(square[0]);
    }
}
