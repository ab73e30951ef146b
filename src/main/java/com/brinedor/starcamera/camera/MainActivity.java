/*
 * Wires the layout's views to the two taking bars, which call back through TakingBarListener, and
 * to the result view, which calls back through CameraHandlerListener. One preview frame is taken
 * at start and redrawn through the chosen filter, and every capture and finished recording uses
 * the same filter index. Photo captures collect in SessionManager's frame list until the
 * template's area count is reached, then go to a fresh CameraImageHandlerView. Confirming a result
 * saves it and opens the share screen; sharing records the chosen network before sending.
 */
package com.brinedor.starcamera.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beauty.f7cam.R;
import com.brinedor.beautyui.newui.MNewBeautyActivity;
import com.brinedor.beautyui.secnewui.filter.CameraFilterItemView;
import com.brinedor.starcamera.commonview.EnumState.ShareState;
import com.brinedor.starcamera.main.FullscreenActivity;
import com.example.starcamera.NewPhotoShareActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import unnamed.CameraDevice;
import unnamed.FileUtil;
import unnamed.PrefUtil;
import unnamed.SessionManager;
import unnamed.ShareHelper;
import unnamed.TakingBarListener;
import unnamed.TemplateArea;
import unnamed.TemplateInfo;

/**
 * The camera screen and the app's start. The photo bar fills the current frame template with
 * captures, one area each, and opens the result when every area is filled; the video bar records.
 * Both share the filter list. Results open in a new CameraImageHandlerView over the camera.
 */
public class MainActivity extends FullscreenActivity implements TakingBarListener, CameraImageHandlerView.CameraHandlerListener {
    /**
     * The request code that matches a gallery pick in onActivityResult.
     */
    static final int REQUEST_PICK = 1;
    /**
     * The size of every capture and recording; square video uses the width for both sides.
     */
    static final int FRAME_WIDTH = 480;
    static final int FRAME_HEIGHT = 640;
    /**
     * Three templates with one, two and three areas, each area given by four fractions between 0
     * and 1. The area count is how many captures onCapturePhoto collects before showing the
     * result.
     */
    static final TemplateInfo[] TEMPLATES = {
            new TemplateInfo(0.75f, new TemplateArea(0, 0, 1, 1)),
            new TemplateInfo(1f, new TemplateArea(0, 0, 0.5f, 1), new TemplateArea(0.5f, 0, 1, 1)),
            new TemplateInfo(0.75f, new TemplateArea(0, 0, 1, 1 / 3f), new TemplateArea(0, 1 / 3f, 1, 2 / 3f),
                    new TemplateArea(0, 2 / 3f, 1, 1))};
    /**
     * A filter's position in this array is the number that applyFilter takes.
     */
    static final String[] FILTERS = {"Original", "Mono", "Warm", "Cool", "Vivid"};

    private final CameraDevice camera = new CameraDevice();
    private final Random random = new Random();
    /**
     * A main-thread handler that runs the one-second recording clock.
     */
    private final Handler timer = new Handler(Looper.getMainLooper());
    private ImageView preview;
    private Button modeButton;
    private View filterScroll;
    private LinearLayout filterList;
    private TakingBarPhotoView photoBar;
    private TakingBarVideoView videoBar;
    private FrameLayout resultContainer;
    private CameraImageHandlerView handlerView;
    private Bitmap previewFrame;
    /**
     * An index into TEMPLATES, advanced by onOpenFrame.
     */
    private int templateIndex;
    private int filterIndex;
    /**
     * Set by the video bar; it decides the recording's height.
     */
    private boolean squareVideo;
    private int recordSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Counts up once per second and shows minutes and seconds, so 75 seconds reads
            // "01:15". It reposts itself until onStopRecord removes it.
            recordSeconds++;
            videoBar.mTvMovieTime.setText(String.format(Locale.US, "%02d:%02d", recordSeconds / 60, recordSeconds % 60));
            timer.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preview = findViewById(R.id.preview);
        modeButton = findViewById(R.id.btn_mode);
        filterScroll = findViewById(R.id.filter_scroll);
        filterList = findViewById(R.id.filter_list);
        photoBar = findViewById(R.id.photo_bar);
        videoBar = findViewById(R.id.video_bar);
        resultContainer = findViewById(R.id.result_container);
        photoBar.setListener(this);
        videoBar.setListener(this);
        // Clears any frames left from an earlier session so the first template starts empty.
        SessionManager.getInstance().reset();
        photoBar.setTemplate(TEMPLATES[templateIndex]);
        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, fotobeautySettingActivity.class));
            }
        });
        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the video bar when it is hidden, and the photo bar otherwise; the button
                // then names the mode that the next tap switches to.
                boolean video = videoBar.getVisibility() != View.VISIBLE;
                videoBar.setVisibility(video ? View.VISIBLE : View.GONE);
                photoBar.setVisibility(video ? View.GONE : View.VISIBLE);
                modeButton.setText(video ? "Photo" : "Video");
            }
        });
        // previewFrame is only set here, so the preview shows this one frame under each filter.
        previewFrame = camera.takePicture(FRAME_WIDTH, FRAME_HEIGHT);
        // The filter icons are drawn from a 64 by 64 copy, not the full frame.
        Bitmap thumb = Bitmap.createScaledBitmap(previewFrame, 64, 64, true);
        for (int i = 0; i < FILTERS.length; i++) {
            // A copy of the loop index for the listener to capture.
            final int filter = i;
            CameraFilterItemView item = new CameraFilterItemView(this, null);
            item.setFilterName(FILTERS[i]);
            item.setFilterIcon(applyFilter(thumb, i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectFilter(filter);
                }
            });
            filterList.addView(item);
        }
        // Starts on Original, which also draws the first preview.
        selectFilter(0);
    }

    /** The bitmap drawn through filter number i of FILTERS. */
    static Bitmap applyFilter(Bitmap source, int filter) {
        ColorMatrix matrix = new ColorMatrix();
        // Case 0, and any number outside 1 to 4, keeps the identity matrix and gives an unchanged
        // copy. Warm scales red by 1.2 and blue by 0.8, so red 100 and blue 100 become 120 and 80;
        // Cool does the reverse.
        switch (filter) {
            case 1: matrix.setSaturation(0); break;
            case 2: matrix.setScale(1.2f, 1f, 0.8f, 1f); break;
            case 3: matrix.setScale(0.8f, 1f, 1.2f, 1f); break;
            case 4: matrix.setSaturation(1.6f); break;
            default: break;
        }
        // Always draws into a new bitmap, so the source is left as it was.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    private void selectFilter(int filter) {
        filterIndex = filter;
        // Every child of filterList is a CameraFilterItemView, since onCreate's loop adds only
        // those.
        for (int i = 0; i < filterList.getChildCount(); i++) {
            ((CameraFilterItemView) filterList.getChildAt(i)).setIsSelected(i == filter, false);
        }
        preview.setImageBitmap(applyFilter(previewFrame, filter));
    }

    private void showResult() {
        // A fresh result view replaces any result already shown; removeAllViews leaves only the
        // new one attached.
        handlerView = new CameraImageHandlerView(this, null);
        handlerView.setBackgroundColor(Color.BLACK);
        handlerView.setClickable(true);
        handlerView.setListener(this);
        resultContainer.removeAllViews();
        resultContainer.addView(handlerView);
    }

    @Override
    public void onOpenFrame() {
        // Moving to the next template discards frames already taken for the current one; with
        // three templates, index 2 wraps to 0.
        templateIndex = (templateIndex + 1) % TEMPLATES.length;
        SessionManager.getInstance().reset();
        photoBar.setTemplate(TEMPLATES[templateIndex]);
    }

    @Override
    public void onRandomFilter() {
        // Picks a filter other than the current one, because the offset runs from 1 to
        // FILTERS.length - 1. From 4, a draw of 0 gives (4 + 1 + 0) % 5 = 0, and the largest draw,
        // 3, gives 8 % 5 = 3.
        selectFilter((filterIndex + 1 + random.nextInt(FILTERS.length - 1)) % FILTERS.length);
    }

    @Override
    public void onOpenFilter() {
        filterScroll.setVisibility(filterScroll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCapturePhoto() {
        TemplateInfo template = TEMPLATES[templateIndex];
        ArrayList<Bitmap> frames = SessionManager.getInstance().frames;
        // Each frame is filtered with the filter chosen at its own capture, so frames in one
        // template can differ.
        frames.add(applyFilter(camera.takePicture(FRAME_WIDTH, FRAME_HEIGHT), filterIndex));
        photoBar.setTemplateNextOne();
        // The result opens once the count reaches the number of areas; a two-area template opens
        // on the second capture.
        if (frames.size() >= template.areas.size()) {
            showResult();
            handlerView.setIsThreeCapture(template.areas.size() == 3);
            // A copy is passed, so the reset that follows can't change the frames the view holds.
            handlerView.setTemplateAndBmp(new ArrayList<>(frames), template);
            SessionManager.getInstance().reset();
        }
    }

    @Override
    public void onPhotoSelect() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a URI opens the beauty screen, which reads the image
        // from the intent's data.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, MNewBeautyActivity.class).setData(data.getData()));
        }
    }

    @Override
    public boolean onStartRecord() {
        // Named by the current time in milliseconds, inside the app's movies folder, so each
        // recording gets its own name.
        File video = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            camera.startRecording(video, FRAME_WIDTH, squareVideo ? FRAME_WIDTH : FRAME_HEIGHT);
        } catch (IOException e) {
            // A failed start returns false and leaves the clock unstarted.
            return false;
        }
        recordSeconds = 0;
        videoBar.mTvMovieTime.setText("00:00");
        // The first tick comes after one second; until then the clock reads 00:00.
        timer.postDelayed(tick, 1000);
        return true;
    }

    @Override
    public void onStopRecord() {
        // Stops the clock first, so it no longer ticks during saving or after a failure.
        timer.removeCallbacks(tick);
        try {
            // stopRecording is handed a freshly taken frame drawn through the current filter.
            File video = camera.stopRecording(applyFilter(camera.takePicture(FRAME_WIDTH, FRAME_HEIGHT), filterIndex));
            showResult();
            handlerView.setVideoView(video.getAbsolutePath());
            handlerView.startPlayVideo();
        } catch (IOException e) {
            // On failure the message is shown and no result opens.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onVideoRatioChanged(boolean isSquare) {
        squareVideo = isSquare;
    }

    @Override
    public void onClose() {
        // Does nothing when no result is shown; otherwise it stops any playback before dropping
        // the view.
        if (handlerView != null) {
            handlerView.stopPlayVideo();
            resultContainer.removeAllViews();
            handlerView = null;
        }
    }

    @Override
    public void onShareBitmap(ShareState state, Bitmap bitmap) {
        // If the temporary save fails, a null URI is passed on.
        File file = FileUtil.saveTempBitmap(bitmap);
        onShareUri(state, file == null ? null : Uri.fromFile(file));
    }

    @Override
    public void onShareUri(ShareState state, Uri uri) {
        share(state, uri, "image/jpeg");
    }

    @Override
    public void onShareVideo(ShareState state, String movName) {
        share(state, movName == null ? null : Uri.fromFile(new File(movName)), "video/mp4");
    }

    private void share(ShareState state, Uri uri, String mimeType) {
        // The state is stored as the recent share type before sending, whether or not the send
        // succeeds.
        PrefUtil.putString(PrefUtil.RECENT_SHARE_TYPE, state.toString());
        // MORE opens the system chooser with the file in EXTRA_STREAM; every other state goes to a
        // single package.
        if (state == ShareState.MORE) {
            Intent send = new Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(send, getText(R.string.share)));
            return;
        }
        ShareHelper.send(this, sharePackage(state), uri, mimeType, null, new ShareHelper.OnShareFinishedListener() {
            @Override
            public void onShareFinished(boolean success, boolean userCanceled) {
                if (!success) {
                    // userCanceled isn't checked, so any unsuccessful result shows this message.
                    Toast.makeText(MainActivity.this, "Could not share to " + state, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    static String sharePackage(ShareState state) {
        switch (state) {
            case FACEBOOK: return ShareHelper.FACEBOOK;
            case INSTAGRAM: return ShareHelper.INSTAGRAM;
            case TWITTER: return ShareHelper.TWITTER;
            case LINE: return ShareHelper.LINE;
            case SINA: return ShareHelper.SINA;
            case QQ: return ShareHelper.QQ;
            // Any state not listed above falls to ShareHelper.WECHAT.
            default: return ShareHelper.WECHAT;
        }
    }

    @Override
    public void onResultConfirmed(Bitmap result) {
        // Saves before closing the view; the share screen opens only if the save succeeded, and
        // otherwise the camera screen just returns.
        File saved = FileUtil.saveBitmap(result);
        onClose();
        if (saved != null) {
            FileUtil.scanMediaFile(saved.getAbsolutePath(), this);
            Intent intent = new Intent(this, NewPhotoShareActivity.class);
            intent.putExtra("PhotoShareActivity_ToShareImageUri", Uri.fromFile(saved).toString());
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handlerView != null) {
            // Passes the pause to the open result view through savePhotoWhenPause; with no result
            // shown, nothing happens.
            handlerView.savePhotoWhenPause();
        }
    }
}
