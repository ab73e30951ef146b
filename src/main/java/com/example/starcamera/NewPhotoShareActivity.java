/*
 * Shows the screen that follows a saved photo, where the user shares it, rates the app or leaves.
 * onCreate counts the save, inflates the layout (with a fallback), wires the back and home
 * buttons, sizes the ad container from the screen width and schedules loadSharedImage. That
 * delayed load fills imageUri and shareBitmap about 300 ms later, so shares requested earlier see
 * null. The share scroll view calls onShareAction with a type string, which shows a progress
 * dialog and hands off to ShareHelper; the finish callback removes the dialog. onResume and
 * onPause start and stop the ad rotation, and the first onResume tries an interstitial and falls
 * back to the rating prompt.
 */
package com.example.starcamera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.FotoAdFactory;
import com.brinedor.ad.HomeWallFactory;
import com.brinedor.ad.NativeAdWrapper;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.savepagescrollview.FotoFbNativeAdViewItem;
import com.brinedor.savepagescrollview.ShareScrolladView;
import com.brinedor.starcamera.application.InstaCameraApplication;
import com.brinedor.starcamera.camera.MainActivity;
import com.brinedor.starcamera.main.FullscreenActivity;
import com.brinedor.starcamera.share.PhotoShareToInstagramActivity;
import com.google.android.gms.plus.PlusOneButton;

import java.util.ArrayList;

import octan.kola.base.SdkAds;

import pro.us.sdk.R;

import unnamed.AdSettings;
import unnamed.AppSettings;
import unnamed.EventTracker;
import unnamed.HomeWallAd;
import unnamed.ImageUtils;
import unnamed.MarketUtils;
import unnamed.PackageUtils;
import unnamed.PopupAlertManager;
import unnamed.SessionManager;
import unnamed.ShareActionCallback;
import unnamed.ShareHelper;
import unnamed.SharedPrefs;

/**
 * Acts as the click and load listener for the home wall ad, and as the ShareActionCallback that
 * shareScrollView invokes once onCreate registers it.
 */
public class NewPhotoShareActivity extends FullscreenActivity implements HomeWallFactory.HomeWallClickListener,
        HomeWallFactory.fotoHomeWalladListener, ShareActionCallback {
    /**
     * Parsed from the "PhotoShareActivity_ToShareImageUri" extra by loadSharedImage's delayed
     * task. It stays null before that task runs or when the extra is absent. The URI-based shares,
     * the chooser intent and the Instagram size check all read it.
     */
    private Uri imageUri;
    /**
     * Decoded from imageUri through MediaStore in the same delayed task. The Facebook, Twitter,
     * Tumblr, Moments and WeChat shares pass this bitmap rather than the URI.
     */
    private Bitmap shareBitmap;
    /**
     * Set by backBtnClicked and nextBtnClicked just before handleExit, which tests backClicked
     * first, so back wins if both are set.
     */
    private boolean backClicked = false;
    private boolean homeClicked = false;
    /**
     * Sized in onCreate from the screen width; onHomeWallLoadfailed later shrinks it to 1x1 pixel.
     */
    private FrameLayout adContainer;
    /**
     * Created only when adContainer is visible after updateAdVisibility, and then added to the
     * container even if no ad view is requested for it.
     */
    private FrameLayout adItemView;

    private Handler handler;
    /**
     * Starts as the "share_tag" extra. shareToInstagram overwrites it with a string resource, so a
     * later Sina Weibo share in the same screen sends that resource text instead.
     */
    String shareTag = null;
    private FrameLayout shareButtons;
    private View bottomBar = null;
    PlusOneButton plusOneButton = null;
    /**
     * Persisted count of visits to this screen. Each onCreate adds one, and showRateDialog
     * requires at least 5.
     */
    private int savePhotoTimes = 0;
    ShareScrolladView shareScrollView;
    ArrayList<String> collageIds;
    /**
     * Handed to PopupAlertManager.showAlert in showRateDialog. A clicked link opens in
     * TWebBrowActivity; an ignored link does nothing.
     */
    private PopupAlertManager.UrlListener webLinkListener = new PopupAlertManager.UrlListener() {

        @Override
        public void onUrlIgnored(String webUriString) {
        }

        @Override
        public void onUrlClicked(String webUriString) {
            if ((webUriString.startsWith("http://") || webUriString.startsWith("https://")) && webUriString != null && webUriString.length() > 0) {
                Intent intent = new Intent(NewPhotoShareActivity.this,
                        TWebBrowActivity.class);
                intent.putExtra("webUriString", webUriString);
                NewPhotoShareActivity.this.startActivity(intent);
            }
        }
    };
    /**
     * Instance field, so the interstitial-or-rating attempt runs on the first onResume of each
     * activity instance only; a recreated activity starts with it true again.
     */
    boolean interstitialPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK and device info are initialised before anything else reads FDeviceInfos, such as
        // the package name used in onResume.
        new SdkAds().init(getApplicationContext());
        FDeviceInfos.initDeviceInfos(getApplicationContext());
        // Read, increment, write back: a stored 4 becomes 5 here, which makes the rating prompt
        // eligible on this visit.
        savePhotoTimes = AppSettings.getInt("SavePhotoTimes", 0);
        savePhotoTimes++;
        AppSettings.putInt("SavePhotoTimes", savePhotoTimes);
        initState();
        // If inflating the main layout or wiring the +1 button throws, the fallback layout is used
        // and plusOneButton is nulled so onResume skips initialising it.
        try {
            setContentView(R.attr.displayOptions);

            plusOneButton = findViewById(com.beauty.f7cam.R.id.plus_one_button);
            plusOneButton
                    .setOnPlusOneClickListener(new PlusOneButton.OnPlusOneClickListener() {
                        @Override
                        public void onPlusOneClick(Intent intent) {
                            FlurryAgent.logEvent("PlusOneButtonClick");
                        }
                    });
        } catch (Exception e) {
            setContentView(R.attr.divider);
            Crashlytics.logException(e);
            plusOneButton = null;
        }
        // Logged on every creation, so each visit to this screen counts as one saved photo.
        FlurryAgent.logEvent("PhotoSaved");
        bottomBar = findViewById(com.beauty.f7cam.R.id.LinearLayout1);
        shareButtons = findViewById(com.beauty.f7cam.R.id.photo_share_btns);

        setupViews();

        Button backBtn = findViewById(com.beauty.f7cam.R.id.btnclose);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backBtnClicked(v);
            }

        });

        Button nextBtn = findViewById(com.beauty.f7cam.R.id.btnsave);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nextBtnClicked(v);
            }

        });

        handler = new Handler();

        Intent i = getIntent();

        shareTag = i.getStringExtra("share_tag");

        collageIds = i.getStringArrayListExtra("CollageIds");

        // Hides the share buttons and defers the image load, so imageUri and shareBitmap are still
        // unset when onCreate returns.
        loadSharedImage();
        adContainer = findViewById(com.beauty.f7cam.R.id.adViewContainer);
        // Must run before the visibility test below, because it is what decides whether the
        // container is VISIBLE.
        updateAdVisibility();
        if (adContainer.getVisibility() == FrameLayout.VISIBLE) {
            adItemView = new FotoFbNativeAdViewItem(this);
            InstaCameraApplication.getInstance();
            // The ad view is requested only for users without ad-free status on screens taller
            // than 480 pixels; otherwise the empty item view is still added.
            if ((!InstaCameraApplication.isAdFree()) && (getResources().getDisplayMetrics().heightPixels > 480)) {
                HomeWallFactory.createHomeWallAdView(this, adItemView, 2, AdSettings.getHomeWallConfig(), NewPhotoShareActivity.this, this, 0);
            }
            adContainer.addView(adItemView);
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.width = width;
        // Height is width × 287/300. For example, a 1080-pixel-wide screen gives 1080 × 287 / 300
        // = 1033.2, truncated to 1033. These params are applied whether the container is visible
        // or not.
        params.height = (int) (width * 287  / 300.0f);
        adContainer.setLayoutParams(params);
        shareScrollView = findViewById(com.beauty.f7cam.R.id.tShareScrollView1);
        // Registers this activity so that taps in the scroll view arrive at onShareAction.
        shareScrollView.setCallback(this);

        shareScrollView.setVerticalScrollBarEnabled(false);
        shareScrollView.setLayoutBackground(0);
    }

    // The ad container stays hidden during the first 24 hours after the first use.
    void updateAdVisibility() {
        // A stored value of 0 means no first use has been recorded yet. The current time is saved
        // then, so the next visit starts counting from it.
        long firsttime = AppSettings.getLong("first_use_time", 0L);
        if (firsttime == 0) {
            AppSettings.putLong("first_use_time", System.currentTimeMillis());
            adContainer.setVisibility(View.INVISIBLE);
        } else {
            long elapsedTime = System.currentTimeMillis() - firsttime;
            // Integer division gives whole hours. For example, 23 h 59 min gives 23 and the
            // container stays hidden, while 24 h gives 24 and it is shown. A clock set back makes
            // the difference negative, so the container stays hidden. INVISIBLE still reserves the
            // container's space in the layout.
            if (elapsedTime / (60 * 60 * 1000) < 24) {
                adContainer.setVisibility(View.INVISIBLE);
            } else {
                adContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initState() {
    }

    private void setupViews() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
        try {
            // The +1 button is pointed at the Play Store page for this package. A
            // StackOverflowError is logged; any other exception is swallowed.
            if (plusOneButton != null)
                plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + FDeviceInfos.getPackageName(this), 0);
        } catch (StackOverflowError e) {
            Crashlytics.logException(e);
        } catch (Exception er) {
        }
        // Rotation starts only when the container is shown and either a save wall or a native ad
        // has loaded; onPause checks the same condition to stop it.
        if (adContainer.getVisibility() == FrameLayout.VISIBLE) {
            try {
                if (HomeWallFactory.IsSavewallLoaded || HomeWallFactory.hasNativeAd) {
                    HomeWallFactory.startCirclePlay();
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        // The flag is cleared first, so later resumes skip this block. If displayInterstitial
        // reports that nothing was shown, the rating check runs 500 ms later.
        if (interstitialPending) {
            interstitialPending = false;
            boolean showInterstitial = FotoAdFactory.displayInterstitial(this, true);
            if (!showInterstitial) {
                Handler h = new Handler();
                h.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showRateDialog();
                    }
                }, 500);
            }
        }
        EventTracker.getInstance().trackPage(InstaCameraApplication.context, "分享页面");
        EventTracker.getInstance().trackEvent(InstaCameraApplication.context, "事件监听", "分享页面", "onresume");
    }

    /**
     * Non-null while the rating dialog exists. The null check in showRateDialog prevents a second
     * dialog, and dismissRateDialog resets it.
     */
    private AlertDialog rateDialog = null;

    // Asks for a rating after at least five saved photos, at most once a week.
    private void showRateDialog() {
        try {
            // A popup from PopupAlertManager for the "save" slot takes priority; when one is
            // shown, no rating prompt appears on this visit.
            boolean isshown = PopupAlertManager.showAlert(this, "save", webLinkListener);
            if (isshown)
                return;
            // Once the user has tapped the rate button, this flag keeps the prompt from ever
            // appearing again.
            boolean hasRateInSaveShareView = SharedPrefs.getBoolean(InstaCameraApplication.context, "hasRateInSaveShareView1", false);
            if (hasRateInSaveShareView)
                return;
            long showtime = SharedPrefs.getLong(NewPhotoShareActivity.this, "showfivestaralerttime", 0L);
            long currentTime = System.currentTimeMillis();
            long timeInterval = currentTime - showtime;
            // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which still fits in an int. For example,
            // with savePhotoTimes 5 and no recorded show time, the dialog opens. After "later", it
            // waits until more than 604,800,000 ms have passed since that tap.
            if (savePhotoTimes >= 5 && (showtime == 0 || timeInterval > 7 * 24 * 60 * 60 * 1000)) {
                if (rateDialog == null) {
                    // Neither the back key nor an outside touch can close the dialog, so only the
                    // two buttons end it. The inflated view replaces the dialog content after
                    // show.
                    rateDialog = (new AlertDialog.Builder(this)).create();
                    rateDialog.setCancelable(false);
                    rateDialog.setCanceledOnTouchOutside(false);
                    rateDialog.show();
                    View view = LayoutInflater.from(this).inflate(R.attr.collapseIcon, null);
                    rateDialog.setContentView(view,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    Button ratebtn = view.findViewById(octan.kola.base.R.string.com_facebook_smart_login_confirmation_continue_as);
                    ratebtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismissRateDialog();
                            // Marks the app as rated before opening its store page, so the prompt
                            // will not return.
                            SharedPrefs.putBoolean(InstaCameraApplication.context, "hasRateInSaveShareView1", true);
                            MarketUtils.openAppPage(NewPhotoShareActivity.this, FDeviceInfos.getPackageName(NewPhotoShareActivity.this));
                        }
                    });
                    Button laterbtn = view
                            .findViewById(octan.kola.base.R.string.com_facebook_smart_login_confirmation_title);
                    laterbtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // "Later" resets the save count in SharedPrefs and stamps the time
                            // that the weekly interval is measured from.
                            SharedPrefs.putInt(NewPhotoShareActivity.this, "SavePhotoTimes", 0);
                            SharedPrefs.putLong(NewPhotoShareActivity.this, "showfivestaralerttime",
                                    System.currentTimeMillis());
                            dismissRateDialog();
                        }
                    });
                }
            }

        } catch (Throwable er) {
        }
    }

    /**
     * Clearing the field lets a later showRateDialog build a fresh dialog. Any failure while
     * dismissing is swallowed.
     */
    private void dismissRateDialog() {
        try {
            if (rateDialog != null) {
                rateDialog.dismiss();
                rateDialog = null;
            }

        } catch (Throwable er) {
        }

    }

    /**
     * Stops the rotation that onResume started and closes any PopupAlertManager alert before the
     * screen goes to the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (adContainer.getVisibility() == FrameLayout.VISIBLE) {
                if (HomeWallFactory.IsSavewallLoaded || HomeWallFactory.hasNativeAd)
                    HomeWallFactory.stopCirclePlay();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        EventTracker.getInstance()
                .trackEvent(InstaCameraApplication.context, "事件监听", "分享页面", "onpause");
        PopupAlertManager.dismissAlert(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The load runs 300 ms after the call on the main thread. A background thread then waits
     * another 100 ms before the share buttons reappear on the UI thread, so they show roughly 400
     * ms after onCreate at the earliest.
     */
    private void loadSharedImage() {
        shareButtons.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {

                    Intent intent = getIntent();
                    if (intent.getStringExtra("PhotoShareActivity_ToShareImageUri") != null) {
                        String imageuristring = intent
                                .getStringExtra("PhotoShareActivity_ToShareImageUri");
                        try {
                            imageUri = Uri.parse(imageuristring);
                            System.out.println("imageuristring:"
                                    + imageUri);
                            shareBitmap = MediaStore.Images.Media.getBitmap(
                                    getContentResolver(), imageUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            // If the URI cannot be parsed or decoded, the screen closes and
                            // returns early, so the share buttons are never revealed.
                            NewPhotoShareActivity.this.finish();
                            return;
                        }
                    } else {
                        // Without the extra, both fields are explicitly null. The bitmap shares
                        // then receive null, and the Instagram path takes the direct branch.
                        shareBitmap = null;
                        imageUri = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs whether the image loaded or the extra was missing; only the decode-failure
                // path above skips it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e1) {
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareButtons.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }).start();

            }
        }, 300);
    }

    /**
     * Back closes this screen; see handleExit.
     */
    public void backBtnClicked(View target) {
        backClicked = true;
        handleExit();
    }

    /**
     * The save/next button leads home through handleExit rather than closing this screen.
     */
    public void nextBtnClicked(View target) {
        homeClicked = true;
        handleExit();
    }

    /**
     * Sends imageUri as an ACTION_SEND stream with the image/jpeg type through the system chooser;
     * it behaves the same as the "sync_more" share type.
     */
    public void moreShareClicked(View target) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.beauty.f7cam.R.string.share));
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType("image/jpeg");
        startActivity(Intent.createChooser(intent, getResources().getText(
                com.beauty.f7cam.R.string.share)));
        FlurryAgent.logEvent("PhotoSharebyOther");
    }

    /**
     * Back finishes the activity with a custom exit transition. Home resets SessionManager and
     * starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP. If MainActivity already exists in the
     * task, that flag closes every activity above it, this one included.
     */
    private void handleExit() {
        if (backClicked) {
            try {
                System.gc();
                FlurryAgent.logEvent("PhotoShare_back_clicked");
                finish();
                overridePendingTransition(0, octan.kola.base.R.color.common_google_signin_btn_text_dark_disabled);
            } catch (ActivityNotFoundException e) {
                Crashlytics.logException(e);
                Log.e("NewPhotoShareActivity", e.getMessage());
            }
        } else if (homeClicked) {
            try {
                FlurryAgent.logEvent("PhotoShare_home_clicked");
                SessionManager.getInstance().reset();

                System.gc();
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Crashlytics.logException(e);
                Log.e("NewPhotoShareActivity", e.getMessage());
            }
        }

    }

    /**
     * Identifies the managed progress dialog. removeDialog discards it, so onCreateDialog builds a
     * new one for every share.
     */
    private final int DIALOG_PROGRESS = 1;

    /**
     * Only DIALOG_PROGRESS produces a dialog: a non-cancelable, indeterminate spinner with the
     * processing message. Any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_PROGRESS:
                dialog = new ProgressDialog(this);
                ((ProgressDialog) dialog).setMessage(getResources().getString(
                        com.beauty.f7cam.R.string.saveshare_processing));
                ((ProgressDialog) dialog).setIndeterminate(true);
                ((ProgressDialog) dialog).setCancelable(false);
                break;
            default:
                break;
        }
        return dialog;
    }

    private void showProgressDialog() {
        showDialog(DIALOG_PROGRESS);
    }

    private void dismissProgressDialog() {
        removeDialog(DIALOG_PROGRESS);
    }

    /**
     * Dispatches on exact string equality through compareTo; an unknown type does nothing. Every
     * branch that shows the progress dialog removes it only in the ShareHelper finish callback,
     * whether the share succeeded or was cancelled.
     */
    @Override
    public void onShareAction(String dealtype, Object obj) {
        if (dealtype.compareTo("sync_facebook") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyFacebook");
            ShareHelper.shareToFacebook(this, shareBitmap, dealtype, obj, null, new ShareHelper.OnShareFinishedListener() {
                public void onShareFinished(boolean success, boolean userCanceled) {
                    dismissProgressDialog();
                }
            });
        } else if (dealtype.compareTo("sync_twitter") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebytwitter");
            ShareHelper.shareToTwitter(this, shareBitmap, dealtype, obj, null, new ShareHelper.OnShareFinishedListener() {
                public void onShareFinished(boolean success, boolean userCanceled) {
                    dismissProgressDialog();
                }
            });
        } else if (dealtype.compareTo("sync_instagram") == 0) {

            FlurryAgent.logEvent("PhotoSharebyInstagram");
            // Detects Instagram by package name. When it is absent, the user gets a toast and
            // nothing else happens.
            final boolean installed = PackageUtils.isAppInstalled(NewPhotoShareActivity.this,
                    "com.instagram.android");
            if (!installed) {
                Toast.makeText(NewPhotoShareActivity.this, getString(com.beauty.f7cam.R.string.shareInstagramNotInstall),
                        Toast.LENGTH_LONG).show();

            } else {
                // Clears the "new" marker for Instagram both in settings and on the scroll view.
                AppSettings.putBoolean("InstagramNew",
                        false);
                shareScrollView.setInstagramNewViewVisibility(false);

                // Without the URI extra there is no size to read: the direct share below then
                // reports the share as failed.
                Point imagesize = imageUri == null ? null : ImageUtils
                        .getImageSize(imageUri.getPath(), this);
                // Square images are shared directly, others go through the cropping screen first.
                if (imagesize == null || imagesize.x == imagesize.y) {
                    // Passing null makes shareToInstagram take its URI branch.
                    shareToInstagram(null);
                } else {
                    // Reached only when imagesize is non-null, which requires imageUri to be
                    // non-null, so openInstagramShare can call imageUri.toString().
                    openInstagramShare();
                }
            }
        } else if (dealtype.compareTo("sync_tumblr") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebytumblr");
            ShareHelper.shareToTumblr(this, shareBitmap, dealtype, obj, null, new ShareHelper.OnShareFinishedListener() {
                public void onShareFinished(boolean success, boolean userCanceled) {
                    dismissProgressDialog();
                }
            });
        } else if (dealtype.compareTo("sync_sina") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebySinaweibo");
            ShareHelper.shareToSinaWeibo(this, imageUri, dealtype, obj, shareTag, new ShareHelper.OnShareFinishedListener() {
                public void onShareFinished(boolean success, boolean userCanceled) {
                    dismissProgressDialog();
                }
            });
        } else if (dealtype.compareTo("sync_qqzone") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyQQZone");
            ShareHelper.shareToQQZone(this, imageUri, dealtype, obj, new ShareHelper.OnShareFinishedListener() {
                public void onShareFinished(boolean success, boolean userCanceled) {
                    dismissProgressDialog();
                }
            });
        } else if (dealtype.compareTo("sync_qqweibo") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyQQWeibo");
            ShareHelper.shareToQQWeibo(this, imageUri, dealtype, obj, null, new ShareHelper.OnShareFinishedListener() {
                public void onShareFinished(boolean success, boolean userCanceled) {
                    dismissProgressDialog();
                }
            });
        } else if (dealtype.compareTo("sync_qq") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyQQ");
            ShareHelper.shareToQQ(this, imageUri, dealtype, obj, new ShareHelper.OnShareFinishedListener() {
                public void onShareFinished(boolean success, boolean userCanceled) {
                    dismissProgressDialog();
                }
            });
        } else if (dealtype.compareTo("sync_moment") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyMonent");
            ShareHelper.shareToMoments(this, shareBitmap, dealtype, obj, new ShareHelper.OnShareFinishedListener() {
                public void onShareFinished(boolean success, boolean userCanceled) {
                    dismissProgressDialog();
                }
            });
        } else if (dealtype.compareTo("sync_wechat") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyWechat");

            ShareHelper.shareToWechat(this, shareBitmap, dealtype, obj, new ShareHelper.OnShareFinishedListener() {
                public void onShareFinished(boolean success, boolean userCanceled) {
                    dismissProgressDialog();
                }
            });
        } else if (dealtype.compareTo("sync_line") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyLine");
            ShareHelper.shareToLine(this, imageUri, dealtype, obj, new ShareHelper.OnShareFinishedListener() {
                public void onShareFinished(boolean success, boolean userCanceled) {
                    dismissProgressDialog();
                }
            });
        } else if (dealtype.compareTo("sync_more") == 0) {
            // Same chooser intent as moreShareClicked.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.beauty.f7cam.R.string.share));
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/jpeg");
            startActivity(Intent.createChooser(intent,
                    getResources().getText(com.beauty.f7cam.R.string.share)));
            FlurryAgent.logEvent("PhotoSharebyOther");
        }
    }

    /**
     * Hands the image to PhotoShareToInstagramActivity as a URI string, with a flag that marks the
     * request as an Instagram share.
     */
    private void openInstagramShare() {
        Intent intent = new Intent(NewPhotoShareActivity.this,
                PhotoShareToInstagramActivity.class);
        intent.putExtra("KSHARETOINSTAGRAM", true);
        intent.putExtra("kimageuri", imageUri.toString());
        startActivity(intent);
    }

    /**
     * A non-null bitmap is shared as pixels; null shares imageUri with the shareTag2 caption.
     * Either way, the progress dialog is removed in the finish callback.
     */
    private void shareToInstagram(final Bitmap mCurProcessPhotoTemp) {
        showProgressDialog();
        shareTag = getResources().getString(com.beauty.f7cam.R.string.shareTag2);
        if (mCurProcessPhotoTemp != null) {
            ShareHelper.shareBitmapToInstagram(this, mCurProcessPhotoTemp,
                    "sync_instagram", null, null, new ShareHelper.OnShareFinishedListener() {
                        public void onShareFinished(boolean success, boolean userCanceled) {
                            dismissProgressDialog();
                        }
                    });
        } else {
            ShareHelper.shareUriToInstagram(this, imageUri, "sync_instagram", null,
                    shareTag, new ShareHelper.OnShareFinishedListener() {
                        public void onShareFinished(boolean success, boolean userCanceled) {
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Unlike webLinkListener, this handler applies no scheme check before opening the in-app
     * browser.
     */
    @Override
    public void onHomeWallClicked(String webUriString) {
        Intent intent = new Intent(NewPhotoShareActivity.this, TWebBrowActivity.class);
        intent.putExtra("webUriString", webUriString);
        startActivity(intent);
    }

    /**
     * A received ad needs no extra handling here; the ad view is already in adContainer.
     */
    @Override
    public void onHomeWallReceived(HomeWallAd ad) {

    }

    /**
     * Replaces the width-based size from onCreate with 1x1 pixel params, which collapses the
     * container's space when no ad loads.
     */
    @Override
    public void onHomeWallLoadfailed() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = 1;
        params.height = 1;
        adContainer.setLayoutParams(params);
    }

    /**
     * The superclass handler runs only when NativeAdWrapper.nativeAdHandleResult returns true for
     * this result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (NativeAdWrapper.nativeAdHandleResult(requestCode, resultCode, data, this)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
