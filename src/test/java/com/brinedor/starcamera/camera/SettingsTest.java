/*
 * Drives the settings screen under Robolectric the way a user reaches it: each test starts
 * MainActivity, clicks its settings button and builds the settings activity from the intent that
 * click started. Small helpers find a settings list by id, click a row and return the next intent
 * the settings screen started, or read a switch or text row by position. The tests check several
 * things: that switches are stored and read back by a rebuilt screen, the toast on row 1, where
 * the link rows lead, that the layout fits, and the save-folder path through StorePathActivity and
 * FileSystemActivity down to FileUtil.saveBitmap.
 */
package com.brinedor.starcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.beauty.f7cam.R;
import com.example.starcamera.TWebBrowActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import unnamed.FileUtil;
import unnamed.PrefUtil;
import unnamed.SettingConfig;
import unnamed.StorePathUtil;

/** The settings screen from the camera screen's settings button, and choosing the save folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * Gives each test an empty folder, so the folder chooser lists only the parent entry and the
     * one folder a test makes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity main;
    /**
     * Held as a controller, so a test can swap in a rebuilt screen or pause and resume it to make
     * it show stored values again.
     */
    private ActivityController<fotobeautySettingActivity> settings;

    @Before
    public void openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_settings).performClick();
        // Building from the intent MainActivity started means the settings screen gets exactly the
        // extras and flags that click sends.
        settings = Robolectric.buildActivity(fotobeautySettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Runs what the screens have posted to the main looper so far, so rows filled in by posted
        // work exist before tests read them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list(int id) {
        return settings.get().findViewById(id);
    }

    /**
     * Passes no row view and uses the position as the id, so only position-based item handling is
     * exercised; returns null when the click started nothing.
     */
    private Intent clickRow(int listId, int position) {
        list(listId).performItemClick(null, position, position);
        return shadowOf(settings.get()).getNextStartedActivity();
    }

    private CompoundButton switchRow(int position) {
        // Expects each switch row to be the CompoundButton itself; getChildAt counts visible
        // children only, so this position matches the adapter position only while the list sits at
        // its top.
        return (CompoundButton) list(R.id.listViewFunSetting).getChildAt(position);
    }

    private static String rowText(ListView list, int position) {
        // Expects a text row to be a ViewGroup whose second child is the TextView holding the
        // value.
        return ((TextView) ((ViewGroup) list.getChildAt(position)).getChildAt(1)).getText().toString();
    }

    @Test
    public void switchesAreStoredAndShownAgain() {
        assertEquals("1.0", rowText(list(R.id.listViewVersion), 0));
        switchRow(0).performClick();
        switchRow(2).performClick();
        // Passing true as the default means these checks pass only if false was really stored, not
        // when the key is missing.
        assertFalse(SettingConfig.getBoolean(SettingConfig.KEY_SAVE_PHOTO, settings.get(), true));
        assertFalse(PrefUtil.getBoolean(settings.get(), SettingConfig.KEY_WATER_MARK, true));
        // A fresh screen, built without the launch intent, must read the switches back: row 0 was
        // clicked and shows off, row 1 was left and shows off, and row 2 was clicked yet shows on,
        // so row 2 shows the reverse of the stored watermark value.
        settings = Robolectric.buildActivity(fotobeautySettingActivity.class).setup();
        idle();
        assertFalse(switchRow(0).isChecked());
        assertFalse(switchRow(1).isChecked());
        assertTrue(switchRow(2).isChecked());
    }

    @Test
    public void shutterToastOnlyWhenSwitchedOff() {
        // Row 1 starts off, so this click turns it on and must raise no toast; the second click
        // turns it off and must show the no-close-sound hint.
        switchRow(1).performClick();
        assertNull(ShadowToast.getLatestToast());
        switchRow(1).performClick();
        assertEquals(settings.get().getString(R.string.str_hint_no_close_sound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksOpenTheirPages() {
        assertEquals("market://details?id=com.beauty.f7cam", clickRow(R.id.listViewUpdate, 0).getDataString());
        // These rows are wrapped in a chooser, so the url sits in the inner intent under
        // EXTRA_INTENT.
        Intent adChoices = clickRow(R.id.listViewUpdate, 1);
        assertEquals(Intent.ACTION_CHOOSER, adChoices.getAction());
        assertEquals("https://m.facebook.com/ads/ad_choices", ((Intent) adChoices.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        Intent privacy = clickRow(R.id.listViewUpdate, 2);
        assertEquals("http://camera-app.example/privacy.html", ((Intent) privacy.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        View feedbackRow = list(R.id.listViewFeedback).getChildAt(0);
        int[] at = new int[2];
        feedbackRow.getLocationInWindow(at);
        // The row's top in window coordinates plus its height must not pass the decor view's
        // bottom, so the row is fully visible without scrolling.
        assertTrue(at[1] + feedbackRow.getHeight() <= settings.get().getWindow().getDecorView().getHeight());
        TextView path = (TextView) ((ViewGroup) list(R.id.listViewSavePath).getChildAt(0)).getChildAt(0);
        // The path must wrap onto more than one line and still fit in the view's height, so a long
        // path is not cut off.
        assertTrue(path.getLineCount() > 1 && path.getLayout().getHeight() <= path.getHeight());
        Intent feedback = clickRow(R.id.listViewFeedback, 0);
        assertEquals(TWebBrowActivity.class.getName(), feedback.getComponent().getClassName());
        // putExtra changes the feedback intent in place and returns it; the WebView is expected as
        // the first child of the content view.
        TWebBrowActivity browser = Robolectric.buildActivity(TWebBrowActivity.class, feedback.putExtra("webUriString", "https://help.example/")).setup().get();
        WebView web = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://help.example/", shadowOf(web).getLastLoadedUrl());
        // The layout is expected to hold a view whose id is this string resource value, and
        // clicking it must finish the screen.
        settings.get().findViewById(R.string.common_google_play_services_install_title).performClick();
        assertTrue(settings.get().isFinishing());
    }

    @Test
    public void choosingAFolderChangesTheSavePath() throws Exception {
        File album = new File(folder.getRoot(), "album");
        assertTrue(album.mkdirs());
        // The root becomes the save path and holds only album, so the chooser should list ".."
        // then "album".
        StorePathUtil.setStorePath(folder.getRoot().getPath());
        ActivityController<StorePathActivity> storePath = Robolectric.buildActivity(StorePathActivity.class, clickRow(R.id.listViewSavePath, 0)).setup();
        TextView shown = storePath.get().findViewById(R.id.absolute_path_name);
        assertEquals(folder.getRoot().getPath(), shown.getText().toString());
        storePath.get().findViewById(R.id.store_path_btn).performClick();
        FileSystemActivity chooser = Robolectric.buildActivity(FileSystemActivity.class, shadowOf(storePath.get()).getNextStartedActivity()).setup().get();
        idle();
        ViewGroup root = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        // In the chooser's layout, root child 2 is the folder list and child 0 is a bar whose
        // child 0 goes back and child 1 confirms.
        ListView folders = (ListView) root.getChildAt(2);
        assertEquals("..", folders.getAdapter().getItem(0));
        assertEquals("album", folders.getAdapter().getItem(1));
        folders.performItemClick(null, 1, 1);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(chooser.isFinishing());
        // The chosen path is expected to show on each screen after a pause and resume.
        storePath.pause().resume();
        assertEquals(album.getPath(), shown.getText().toString());
        settings.pause().resume();
        idle();
        // Save-path list items are maps with the shown path under itemText.
        assertEquals(album.getPath(), ((Map<?, ?>) list(R.id.listViewSavePath).getAdapter().getItem(0)).get("itemText"));
        File saved = FileUtil.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals(album, saved.getParentFile());
    }

    @Test
    public void backLeavesTheFolderScreensWithoutChoosing() {
        String before = StorePathUtil.getStorePath();
        StorePathActivity storePath = Robolectric.buildActivity(StorePathActivity.class, clickRow(R.id.listViewSavePath, 0)).setup().get();
        // Built without the store-path screen's intent; only its back control is exercised, and it
        // must leave the stored path as it was.
        FileSystemActivity chooser = Robolectric.buildActivity(FileSystemActivity.class).setup().get();
        ViewGroup chooserBar = (ViewGroup) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        chooserBar.getChildAt(0).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(before, StorePathUtil.getStorePath());
        ((ViewGroup) storePath.findViewById(R.id.actionBarView)).getChildAt(0).performClick();
        assertTrue(storePath.isFinishing());
    }
}
