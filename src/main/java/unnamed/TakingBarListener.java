/*
 * Only onStartRecord returns a value, a boolean from the receiver; onVideoRatioChanged passes true
 * for the square ratio.
 */
package unnamed;

/** Taps of the camera screen's photo and video bars. */
public interface TakingBarListener {
    void onOpenFrame();

    void onRandomFilter();

    void onOpenFilter();

    void onCapturePhoto();

    void onPhotoSelect();

    boolean onStartRecord();

    void onStopRecord();

    void onVideoRatioChanged(boolean isSquare);
}
