/*
 * Each shareTo method picks a target app's package and hands an image URI to send, which builds an
 * ACTION_SEND intent aimed at that package alone. Methods taking a Bitmap first write it to the
 * external cache through toUri; methods taking a Uri pass the caller's URI unchanged. send calls
 * the listener once, directly, with true only when startActivity returned without throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/** Sends an image to one network's app with ACTION_SEND, and reports whether it went. */
public class ShareHelper {
    public interface OnShareFinishedListener {
        void onShareFinished(boolean success, boolean userCanceled);
    }

    /**
     * Package names of the target apps; send checks that the chosen one is installed and restricts
     * the intent to it.
     */
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String TWITTER = "com.twitter.android";
    public static final String TUMBLR = "com.tumblr";
    public static final String INSTAGRAM = "com.instagram.android";
    public static final String WECHAT = "com.tencent.mm";
    public static final String SINA = "com.sina.weibo";
    public static final String QQ = "com.tencent.mobileqq";
    public static final String QQZONE = "com.qzone";
    public static final String QQWEIBO = "com.tencent.WBlog";
    public static final String LINE = "jp.naver.line.android";

    public static void shareToFacebook(Activity activity, Bitmap bitmap, String type, Object obj, String tag, OnShareFinishedListener listener) {
        // The bitmap is saved to a cache file first; if that fails the URI is null and send
        // reports failure without starting anything.
        send(activity, FACEBOOK, toUri(bitmap), "image/jpeg", tag, listener);
    }

    public static void shareToTwitter(Activity activity, Bitmap bitmap, String type, Object obj, String tag, OnShareFinishedListener listener) {
        send(activity, TWITTER, toUri(bitmap), "image/jpeg", tag, listener);
    }

    public static void shareToTumblr(Activity activity, Bitmap bitmap, String type, Object obj, String tag, OnShareFinishedListener listener) {
        send(activity, TUMBLR, toUri(bitmap), "image/jpeg", tag, listener);
    }

    public static void shareToMoments(Activity activity, Bitmap bitmap, String type, Object obj, OnShareFinishedListener listener) {
        // Moments and chat go to the same package with the same intent, so these two methods
        // behave identically.
        send(activity, WECHAT, toUri(bitmap), "image/jpeg", null, listener);
    }

    public static void shareToWechat(Activity activity, Bitmap bitmap, String type, Object obj, OnShareFinishedListener listener) {
        send(activity, WECHAT, toUri(bitmap), "image/jpeg", null, listener);
    }

    public static void shareBitmapToInstagram(Activity activity, Bitmap bitmap, String type, Object obj, String tag, OnShareFinishedListener listener) {
        send(activity, INSTAGRAM, toUri(bitmap), "image/jpeg", tag, listener);
    }

    public static void shareUriToInstagram(Activity activity, Uri uri, String type, Object obj, String tag, OnShareFinishedListener listener) {
        // The caller's URI is sent unchanged, so it must be one the receiving app can read.
        send(activity, INSTAGRAM, uri, "image/jpeg", tag, listener);
    }

    public static void shareToSinaWeibo(Activity activity, Uri uri, String type, Object obj, String tag, OnShareFinishedListener listener) {
        send(activity, SINA, uri, "image/jpeg", tag, listener);
    }

    public static void shareToQQZone(Activity activity, Uri uri, String type, Object obj, OnShareFinishedListener listener) {
        send(activity, QQZONE, uri, "image/jpeg", null, listener);
    }

    public static void shareToQQWeibo(Activity activity, Uri uri, String type, Object obj, String tag, OnShareFinishedListener listener) {
        send(activity, QQWEIBO, uri, "image/jpeg", tag, listener);
    }

    public static void shareToQQ(Activity activity, Uri uri, String type, Object obj, OnShareFinishedListener listener) {
        send(activity, QQ, uri, "image/jpeg", null, listener);
    }

    public static void shareToLine(Activity activity, Uri uri, String type, Object obj, OnShareFinishedListener listener) {
        send(activity, LINE, uri, "image/jpeg", null, listener);
    }

    /** Fails, without starting anything, when there is no image or the network's app is not installed. */
    public static void send(Activity activity, String packageName, Uri uri, String mimeType, String text, OnShareFinishedListener listener) {
        boolean sent = false;
        // Both checks must pass or nothing starts; sent stays false and the listener still hears
        // about it.
        if (uri != null && PackageUtils.isAppInstalled(activity, packageName)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Restricts resolution to that one app's activities.
            intent.setPackage(packageName);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            if (text != null) {
                // The tag goes along as EXTRA_TEXT only when one is given.
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            try {
                activity.startActivity(intent);
                // true means the target activity started, not that the user finished posting in
                // it.
                sent = true;
            } catch (ActivityNotFoundException e) {
                sent = false;
            }
        }
        if (listener != null) {
            // userCanceled is false on every path here, since what happens inside the other app is
            // never seen.
            listener.onShareFinished(sent, false);
        }
    }

    private static Uri toUri(Bitmap bitmap) {
        // A file URI for the cache file; null when there is no bitmap or writing failed.
        File file = FileUtil.saveTempBitmap(bitmap);
        return file == null ? null : Uri.fromFile(file);
    }
}
