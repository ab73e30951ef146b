/*
 * onCreate decodes the intent's image and shows the find-face fragment, which reads that image
 * through getFaceBitmap and reports two eye points. Confirming builds BeautyParams from the
 * points, seeds EditHistoryManager with the source, and shows a main fragment. That fragment reads
 * its bitmap from the history and its params from here, through mainCallback. Each one-key edit
 * adds a result to the history and shows a new main fragment. Accepting saves the bitmap, hands
 * its path to FileUtil.scanMediaFile and opens the share screen.
 */
package com.brinedor.beautyui.newui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brinedor.beautyui.TBeautyAdjustScrollView;
import com.brinedor.starcamera.main.FullscreenActivity;
import com.example.starcamera.NewPhotoShareActivity;

import java.io.File;
import java.io.InputStream;

import unnamed.BeautyParams;
import unnamed.EditHistoryManager;
import unnamed.FileUtil;

/**
 * Host of the beauty screens: it loads the picked image (the intent's data), shows the find-face
 * screen, then the main beauty screen, a new one after each edit, since that screen reads the
 * image and the undo state once per view.
 */
public class MNewBeautyActivity extends FullscreenActivity
        implements MNewFindFaceFragment.FindFaceCallback {
    /**
     * The decoded pick, or null when the intent has no data or decoding fails; it becomes the
     * history's first state.
     */
    private Bitmap source;
    /**
     * Built in onConfirm; null until then.
     */
    private BeautyParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = loadImage(getIntent().getData());
        MNewFindFaceFragment findFace = MNewFindFaceFragment.newInstance();
        findFace.setCallback(this);
        show(findFace);
    }

    private Bitmap loadImage(Uri uri) {
        if (uri == null) {
            return null;
        }
        // try-with-resources closes the stream on every path; any failure, including a missing or
        // unreadable URI, yields null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it can't decode. The copy gives an immutable
            // ARGB_8888 bitmap whatever format the decoder chose.
            return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, false);
        } catch (Exception e) {
            return null;
        }
    }

    private void show(Fragment fragment) {
        // replace removes the fragment already in the content area, so each step replaces the
        // previous screen.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    private void showMain() {
        MNewBeautyMainFragment main = new MNewBeautyMainFragment();
        main.callback = mainCallback;
        show(main);
    }

    @Override
    public Bitmap getFaceBitmap() {
        return source;
    }

    @Override
    public void onConfirm(PointF leftPoint, PointF rightPoint) {
        // leftPoint and rightPoint become the eye points that oneKeyBeauty measures from.
        params = new BeautyParams(leftPoint, rightPoint);
        // Seeds the history with the unedited source before showing the main screen, which reads
        // its bitmap from the history.
        EditHistoryManager.getInstance().start(source);
        showMain();
    }

    @Override
    public void onCancel() {
        finish();
    }

    /** The main screen's callback; apart from the activity, whose context already has a getParams. */
    private final MNewBeautyMainFragment.MainFragmentCallback mainCallback = new MNewBeautyMainFragment.MainFragmentCallback() {
        @Override
        public Bitmap getSourceBitmap() {
            return EditHistoryManager.getInstance().getCurrentBitmap();
        }

        @Override
        public BeautyParams getParams() {
            return params;
        }

        @Override
        public void onToolChanged(TBeautyAdjustScrollView.MainToolState state) {
            if (state == TBeautyAdjustScrollView.MainToolState.OneKey) {
                // The edit works on the history's current bitmap, not the original, so repeated
                // taps stack: each result is added as a new state, and a new screen shows it.
                EditHistoryManager.getInstance().add(oneKeyBeauty(getSourceBitmap(), params));
                showMain();
            }
        }

        /** Undo and redo have moved the history already; a new screen shows that state. */
        @Override
        public void onCompare(Bitmap bitmap) {
            showMain();
        }

        @Override
        public void onAccept(Bitmap bitmap) {
            File saved = FileUtil.saveBitmap(bitmap);
            // If saving fails, the activity just closes and opens no share screen.
            if (saved == null) {
                finish();
                return;
            }
            FileUtil.scanMediaFile(saved.getAbsolutePath(), MNewBeautyActivity.this);
            Intent intent = new Intent(MNewBeautyActivity.this, NewPhotoShareActivity.class);
            // The share screen receives the saved file as a file URI string under this extra key.
            intent.putExtra("PhotoShareActivity_ToShareImageUri", Uri.fromFile(saved).toString());
            startActivity(intent);
            finish();
        }

        @Override
        public void onCancel() {
            finish();
        }
    };

    /**
     * Smooths and brightens the skin in the face's ellipse, which the eye points give: centred a
     * little below the eyes, 1.1 eye distances wide and 1.5 high on each side.
     */
    static Bitmap oneKeyBeauty(Bitmap image, BeautyParams params) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] in = new int[w * h];
        image.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = in.clone();
        // The eye distance, at least 1 so the ellipse radii are never zero. For example, eyes at
        // (100, 200) and (160, 200) give eyes = 60, centre (130, 224), rx = 66 and ry = 90.
        float eyes = Math.max(1f, (float) Math.hypot(params.rightEye.x - params.leftEye.x, params.rightEye.y - params.leftEye.y));
        float cx = (params.leftEye.x + params.rightEye.x) / 2;
        float cy = (params.leftEye.y + params.rightEye.y) / 2 + eyes * 0.4f;
        float rx = eyes * 1.1f;
        float ry = eyes * 1.5f;
        // Walks the ellipse's bounding box, clipped to a 2-pixel margin so the neighbours two
        // pixels away in each direction stay inside the array. For the example above, y runs from
        // 134 to below 314 and x from 64 to below 196.
        for (int y = Math.max(2, (int) (cy - ry)); y < Math.min(h - 2, cy + ry); y++) {
            for (int x = Math.max(2, (int) (cx - rx)); x < Math.min(w - 2, cx + rx); x++) {
                float dx = (x - cx) / rx;
                float dy = (y - cy) / ry;
                // A normalised distance above 1 lies outside the ellipse; such pixels keep the
                // value from the clone.
                if (dx * dx + dy * dy > 1) {
                    continue;
                }
                int i = y * w + x;
                // Reads only from in, never from out, so pixels already smoothed don't feed into
                // their neighbours.
                int[] around = {in[i], in[i - 2], in[i + 2], in[i - 2 * w], in[i + 2 * w]};
                // Alpha is kept as it is; the loop fills the blue, green and red bytes at shifts
                // 0, 8 and 16.
                int pixel = in[i] & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int sum = 0;
                    for (int c : around) {
                        sum += (c >> shift) & 0xff;
                    }
                    int smooth = sum / around.length;
                    // The average of the pixel and its four neighbours, raised by a fifth of its
                    // gap to 255. An average of 100 gives 100 + 155 / 5 = 131, and 255 stays 255,
                    // so no channel overflows its byte.
                    pixel |= (smooth + (255 - smooth) / 5) << shift;
                }
                out[i] = pixel;
            }
        }
        // A new bitmap, so the input is left untouched.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
