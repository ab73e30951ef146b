/*
 * Drives the beauty editor the way a user reaches it. A 200×300 picture of one skin colour is
 * written to a temporary folder and picked through the camera screen's photo-select flow. The
 * intent the camera screen then starts is used to build MNewBeautyActivity. Tests read eye
 * positions from the main fragment's callback and the edited picture from the ImageView's bitmap
 * drawable. Because the picture is one flat colour, any pixel that leaves SKIN shows exactly where
 * an edit reached. Helpers idle the main looper after clicks so posted work has run before
 * anything is asserted.
 */
package com.brinedor.beautyui.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beauty.f7cam.R;
import com.brinedor.beautyui.ImageDetailView;
import com.brinedor.starcamera.TestPictures;
import com.brinedor.starcamera.camera.MainActivity;
import com.example.starcamera.NewPhotoShareActivity;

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

/** A photo picked from the camera screen, its eyes marked, then one-key beauty. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyTest {
    /**
     * Flat colour of the picked picture. Exact comparisons against it rely on PNG being lossless,
     * so an undo or compare that restores the original must give this value back unchanged.
     */
    private static final int SKIN = Color.rgb(180, 120, 90);
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MNewBeautyActivity beauty;

    @Before
    public void pickAPhoto() throws Exception {
        File picture = TestPictures.write(folder.getRoot(), SKIN, 200, 300);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.photoselectButton).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals("image/*", pick.getType());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent open = shadowOf(main).getNextStartedActivity();
        beauty = Robolectric.buildActivity(MNewBeautyActivity.class, open).setup().get();
        idle();
    }

    /**
     * Runs everything already queued on the main looper without moving the clock, so delayed work
     * is left for idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return beauty.findViewById(id);
    }

    /**
     * Sends a single event whose down time and event time are both now, with no meta state. The x
     * and y values are in the view's own coordinates, because the event goes straight to that
     * view.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * The main fragment sits in android.R.id.content; the cast fails if a different fragment is
     * there.
     */
    private MNewBeautyMainFragment mainFragment() {
        return (MNewBeautyMainFragment) beauty.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Reads the bitmap currently on the editing ImageView; this assumes its drawable is a
     * BitmapDrawable.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) view(R.id.imageview_touch)).getDrawable()).getBitmap();
    }

    /**
     * Clicks the action bar child at the given index. The tests below use 1 as undo, 2 as redo and
     * 3 as accept.
     */
    private void actionBar(int button) {
        ((ViewGroup) view(R.id.proEidtActionBarView1)).getChildAt(button).performClick();
        idle();
    }

    /**
     * With the markers left where they start, OK reports eye points in bitmap pixels. On the
     * 200×300 picture they land at (50,150) and (150,150), a quarter and three quarters across at
     * half height, within 2 pixels.
     */
    @Test
    public void okHandsOnTheEyePointsInBitmapPixels() {
        view(R.id.okBtn).performClick();
        idle();
        PointF left = mainFragment().callback.getParams().leftEye;
        PointF right = mainFragment().callback.getParams().rightEye;
        assertEquals(50, left.x, 2);
        assertEquals(150, left.y, 2);
        assertEquals(150, right.x, 2);
        assertEquals(150, right.y, 2);
    }

    @Test
    public void draggingAMarkerMovesItAndShowsTheMagnifier() {
        View eye = view(R.id.leftEye);
        int before = ((FrameLayout.LayoutParams) eye.getLayoutParams()).leftMargin;
        ImageDetailView detail = (ImageDetailView) view(R.id.imagedetailview);
        // The magnifier gets its own image, blue only from x=60 rightwards. A blue pixel in what
        // it draws shows it renders a zoomed part of that image, since the picked picture has no
        // blue.
        Bitmap striped = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(striped);
        canvas.clipRect(60, 0, 200, 300);
        canvas.drawColor(Color.BLUE);
        detail.setImage(striped);
        touch(eye, MotionEvent.ACTION_DOWN, 100, 100);
        idle();
        Bitmap magnified = Bitmap.createBitmap(detail.getWidth(), detail.getHeight(), Bitmap.Config.ARGB_8888);
        detail.draw(new Canvas(magnified));
        assertEquals(Color.BLUE, magnified.getPixel(95, 25));
        // Moving from x=100 to x=140 shifts the marker's left margin by the same 40 pixels. The
        // magnifier stays visible while the finger is down and goes away on ACTION_UP.
        touch(eye, MotionEvent.ACTION_MOVE, 140, 120);
        assertEquals(before + 40, ((FrameLayout.LayoutParams) eye.getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, view(R.id.imagedetailview).getVisibility());
        touch(eye, MotionEvent.ACTION_UP, 140, 120);
        assertEquals(View.GONE, view(R.id.imagedetailview).getVisibility());
        // A drag far past the left edge is held in: after OK the left eye reports x=10 in bitmap
        // pixels, not a negative value.
        touch(eye, MotionEvent.ACTION_DOWN, 0, 0);
        touch(eye, MotionEvent.ACTION_MOVE, -400, 0);
        view(R.id.okBtn).performClick();
        idle();
        assertEquals(10, mainFragment().callback.getParams().leftEye.x, 0);
    }

    @Test
    public void tipSlidesOutAndBack() {
        // The tip panel moves by its left margin, -100 when hidden and 0 when shown. Its top is
        // read before and after to check the slide only moves it sideways.
        int top = view(R.id.tip_image_container).getTop();
        view(R.id.tip_image_button).performClick();
        assertEquals(-100, ((FrameLayout.LayoutParams) view(R.id.tip_image_container).getLayoutParams()).leftMargin);
        view(R.id.tip_image_button).performClick();
        assertEquals(0, ((FrameLayout.LayoutParams) view(R.id.tip_image_container).getLayoutParams()).leftMargin);
        idle();
        assertEquals(top, view(R.id.tip_image_container).getTop());
    }

    @Test
    public void oneKeyEditsAroundTheEyesWithUndoRedoCompareAndAccept() {
        // OK comes first so the one-key edit runs around the eye points that were handed on.
        view(R.id.okBtn).performClick();
        idle();
        Bitmap original = shown();
        view(R.id.btnOneKey).performClick();
        idle();
        Bitmap edited = shown();
        // (100,170) lies 20 pixels below the eye line and must move beyond near's tolerance of 12
        // per channel. The corner (5,5), far from the eyes, must stay exactly as it was.
        assertFalse(TestPictures.near(SKIN, edited.getPixel(100, 170)));
        assertEquals(original.getPixel(5, 5), edited.getPixel(5, 5));
        // After a single edit, undo is enabled and redo is not.
        assertTrue(((ViewGroup) view(R.id.proEidtActionBarView1)).getChildAt(1).isEnabled());
        assertFalse(((ViewGroup) view(R.id.proEidtActionBarView1)).getChildAt(2).isEnabled());
        actionBar(1);
        assertEquals(SKIN, shown().getPixel(100, 170));
        actionBar(2);
        assertEquals(edited.getPixel(100, 170), shown().getPixel(100, 170));
        // Holding compare shows the original. After release, the edit returns only once 400 ms of
        // looper time has passed, so the test advances the clock rather than just idling.
        touch(view(R.id.btncompare), MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(SKIN, shown().getPixel(100, 170));
        touch(view(R.id.btncompare), MotionEvent.ACTION_UP, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(edited.getPixel(100, 170), shown().getPixel(100, 170));
        // Accept saves the edited picture, starts NewPhotoShareActivity with the saved file's URI
        // in an extra, and finishes the editor; the saved width matches the picked 200.
        actionBar(3);
        Intent share = shadowOf(beauty).getNextStartedActivity();
        assertEquals(NewPhotoShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.getStringExtra("PhotoShareActivity_ToShareImageUri")).getPath());
        assertEquals(200, saved.getWidth());
        assertTrue(beauty.isFinishing());
    }

    @Test
    public void tabsSwapTheToolRows() {
        // The editor and face_beauty tabs swap which tool row is shown. face_beauty only has to
        // stop the second row being visible, not give it a particular visibility.
        view(R.id.okBtn).performClick();
        idle();
        view(R.id.editor).performClick();
        assertEquals(View.VISIBLE, view(R.id.second_scrollview).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.main_scrollview).getVisibility());
        view(R.id.face_beauty).performClick();
        assertEquals(View.VISIBLE, view(R.id.main_scrollview).getVisibility());
        assertNotEquals(View.VISIBLE, view(R.id.second_scrollview).getVisibility());
    }

    @Test
    public void cancelAndAMissingPictureLeave() {
        view(R.id.cancelBtn).performClick();
        assertTrue(beauty.isFinishing());
        // Built without an intent there is no picture to edit, and the activity finishes itself
        // once queued work has run.
        MNewBeautyActivity empty = Robolectric.buildActivity(MNewBeautyActivity.class).setup().get();
        idle();
        assertTrue(empty.isFinishing());
    }
}
