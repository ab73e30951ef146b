/*
 * Settings screen made of five short lists: feedback, feature switches, version, update-and-policy
 * links and the storage path. Each list's rows are built as maps by a build method into a field
 * list, then bound through a SimpleAdapter on the "itemText" and "itemtextVer" keys, or through
 * FunSettingAdapter for the switches. Row clicks are handled by position: the feedback row opens
 * an in-app web page, the update list opens the store listing or one of two web pages, and the
 * path row opens StorePathActivity. onResume re-reads the storage path and replaces the single
 * path row, so a change made there shows on return.
 */
package com.brinedor.starcamera.camera;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.example.starcamera.TWebBrowActivity;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.FotoCustomReport;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.starcamera.application.InstaCameraApplication;
import com.brinedor.starcamera.main.FullscreenActivity;

import java.util.ArrayList;
import java.util.HashMap;

import pro.us.sdk.R;

import unnamed.FunSettingAdapter;
import unnamed.MarketHelper;
import unnamed.PageReporter;
import unnamed.PrefUtil;
import unnamed.SettingConfig;
import unnamed.StorePathUtil;

public class fotobeautySettingActivity extends FullscreenActivity {

    /**
     * Row titles, filled once by initStrings; savePathName is also refreshed in onResume.
     */
    private String savePhotoTitle,versionTitle,updateTitle,versionMessage,shutterSoundTitle,watermarkTitle, savePathName;
    private String adChoicesTitle;

    /**
     * Row data for each list; every build method creates its list when null and clears it
     * otherwise, so calling one again replaces the rows instead of appending.
     */
    private ArrayList<HashMap<String, Object>> versionItems = null;
    private ArrayList<HashMap<String, Object>> updateItems = null;
    private ArrayList<HashMap<String, Object>> funSettingItems = null;
    private ArrayList<HashMap<String, Object>> savePathItems = null;
    private ArrayList<HashMap<String, Object>> feedbackItems = null;


    private ListView versionList  ;
    private ListView updateList  ;
    private ListView funSettingList;
    private FunSettingAdapter funSettingAdapter;
    private ListView savePathList;
    private ListView feedbackList;
    private SimpleAdapter versionAdapter ;
    private SimpleAdapter updateAdapter ;
    private SimpleAdapter savePathAdapter ;
    private SimpleAdapter feedbackAdapter ;
    private ImageView backButton;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.attr.com_facebook_confirm_logout);

        // 初始化
        this.initStrings();

        this.backButton = findViewById(octan.kola.base.R.string.common_google_play_services_install_title);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restores full background alpha before finishing, in case the touch listener left
                // it dimmed.
                fotobeautySettingActivity.this.backButton.getBackground().setAlpha(255);
                fotobeautySettingActivity.this.finish();
            }

        });
        // Dims the back button's background to alpha 100 while pressed or moved and restores 255
        // on up, cancel or outside. Returning false leaves the event unconsumed, so the click
        // listener above still gets the tap.
        this.backButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backButton.getBackground().setAlpha(100);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        backButton.getBackground().setAlpha(255);
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        backButton.getBackground().setAlpha(255);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        backButton.getBackground().setAlpha(100);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        //反馈
        this.feedbackList  = findViewById(com.beauty.f7cam.R.id.listViewFeedback);
        this.buildFeedbackItems();
        // Maps "itemText" to the row's head text and "itemtextVer" to its content text;
        // SimpleAdapter shows an empty string for a row map without "itemtextVer", so the feedback
        // row shows just its title.
        this.feedbackAdapter = new SimpleAdapter (this, feedbackItems, R.attr.com_facebook_horizontal_alignment,
                new String[] { "itemText", "itemtextVer" }, new int[] { com.beauty.f7cam.R.id.itemVerHeadTxt,com.beauty.f7cam.R.id.itemVerContentTxt});

        this.feedbackList.setAdapter(feedbackAdapter);

        this.feedbackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The feedback list has a single row, so position 0 is the only case.
                if (position == 0) {
                    fotobeautySettingActivity.this.openPrivacyPolicy();
                }
            }

        });

        //功能设置
        this.funSettingList  = findViewById(com.beauty.f7cam.R.id.listViewFunSetting);
        this.buildFunSettingItems();
        // The callback shows a hint only when the shutter-sound switch is turned off; other
        // switches and turning it on do nothing here.
        this.funSettingAdapter = new FunSettingAdapter (funSettingItems,this,new FunSettingAdapter.OnItemSwitchListener(){
            @Override
            public void onSwitchChanged(boolean isChecked,String itemIdStr) {
                if(isChecked !=true && itemIdStr == SettingConfig.KEY_CLOSE_SHUTTER_SOUND){
                    Toast toast = Toast.makeText(fotobeautySettingActivity.this,com.beauty.f7cam.R.string.str_hint_no_close_sound, Toast.LENGTH_SHORT);
                    // Puts the toast a third of the screen height below the top: on a 1920px-tall
                    // screen the y offset is 640px.
                    toast.setGravity(Gravity.TOP, 0, getResources().getDisplayMetrics().heightPixels / 3);
                    toast.show();
                }
            }
        });
        this.funSettingList.setAdapter(funSettingAdapter);


        //版本号
        this.versionList  = findViewById(com.beauty.f7cam.R.id.listViewVersion);
        this.buildVersionItems();
        this.versionAdapter = new SimpleAdapter (this, versionItems, R.attr.com_facebook_horizontal_alignment,
                new String[] { "itemText", "itemtextVer" }, new int[] { com.beauty.f7cam.R.id.itemVerHeadTxt,com.beauty.f7cam.R.id.itemVerContentTxt});

        this.versionList.setAdapter(versionAdapter);


        //升级与隐私政策
        this.updateList  = findViewById(com.beauty.f7cam.R.id.listViewUpdate);
        // Rows are built before the adapter is made, because the adapter binds to updateItems as
        // it stands.
        this.buildUpdateItems();
        this.updateAdapter = new SimpleAdapter (this, updateItems, R.attr.com_facebook_horizontal_alignment,
                new String[] { "itemText", "itemtextVer" }, new int[] { com.beauty.f7cam.R.id.itemVerHeadTxt,com.beauty.f7cam.R.id.itemVerContentTxt});

        this.updateList.setAdapter(updateAdapter);

        this.updateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions here must match the order in buildUpdateItems: 0 is the update title,
                // 1 the ad-choices title and 2 the privacy title.
                if (position == 0) {
                    // Opens the store listing for this app, found by its package name.
                    MarketHelper.openMarket(fotobeautySettingActivity.this,String.format("market://details?id=%s",FDeviceInfos.getPackageName(fotobeautySettingActivity.this)));
                } else if(position == 1){

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://m.facebook.com/ads/ad_choices"));

                    // A chooser with no title lets the user pick which app opens the page.
                    Intent chooser = Intent.createChooser(intent, null);
                    startActivity(chooser);
                } else if (position == 2) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://camera-app.example/privacy.html"));

                    Intent chooser = Intent.createChooser(intent, null);
                    startActivity(chooser);
                }
            }
        });

        this.savePathList  = findViewById(com.beauty.f7cam.R.id.listViewSavePath);
        this.buildSavePathItems();
        this.savePathAdapter = new SimpleAdapter (this, savePathItems, R.attr.com_facebook_horizontal_alignment,
                new String[] { "itemText", "itemtextVer" }, new int[] { com.beauty.f7cam.R.id.itemVerHeadTxt ,com.beauty.f7cam.R.id.itemVerContentTxt});
        this.savePathList.setAdapter(savePathAdapter);
        this.savePathList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writes the current savePathName back into row 0 before leaving; onResume
                // refreshes it again after StorePathActivity returns.
                refreshSavePathItem(0);
                Intent setPathIntent = new Intent(fotobeautySettingActivity.this, StorePathActivity.class);
                startActivity(setPathIntent);
            }
        });
    }

    private void initStrings() {
        this.savePhotoTitle = getResources().getString(com.beauty.f7cam.R.string.str_onecapture_savephoto);
        this.versionTitle = getResources().getString(com.beauty.f7cam.R.string.str_fotobeauty_version);
        this.updateTitle = getResources().getString(com.beauty.f7cam.R.string.setting_check_update) ;
        this.versionMessage = getResources().getString(com.beauty.f7cam.R.string.str_fotobeauty_version_msg) ;
        this.shutterSoundTitle = getResources().getString(com.beauty.f7cam.R.string.str_close_shutter_sound);
        this.watermarkTitle = getResources().getString(com.beauty.f7cam.R.string.str_close_water_mark);
        this.savePathName = StorePathUtil.getStorePath();

        // A fixed English string rather than a resource, so this title is not translated.
        this.adChoicesTitle = "Facebook Ad Choices";
    }

    @Override
    protected void onResume() {
        // refreshSavePathItem needs the path rows and adapter that onCreate builds; the null check
        // skips the refresh when the list was never set up.
        if (this.savePathList != null){
            this.savePathName = StorePathUtil.getStorePath();
            refreshSavePathItem(0);
        }
        super.onResume();
        FlurryAgent.onPageView();
        // Logs the page view with a fixed page name, after Flurry's page-view count.
        PageReporter.getInstance().logPageView(InstaCameraApplication.appContext, "设置页面");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Builds three switch rows keyed by "itemContentText", "itemIsChecked" and "itemIdStr", the
     * keys FunSettingAdapter receives; saving photos defaults to on and closing the shutter sound
     * to off.
     */
    public void buildFunSettingItems(){
        if (this.funSettingItems == null) {
            this.funSettingItems = new ArrayList<HashMap<String, Object>>();
        }
        else {
            this.funSettingItems.clear();
        }

        HashMap<String, Object> map0 = new HashMap<String, Object>();

        map0.put("itemContentText", this.savePhotoTitle);
        map0.put("itemIsChecked",SettingConfig.getBoolean(SettingConfig.KEY_SAVE_PHOTO,this,true));
        map0.put("itemIdStr",SettingConfig.KEY_SAVE_PHOTO);
        this.funSettingItems.add(map0);

        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("itemContentText", this.shutterSoundTitle);
        map1.put("itemIsChecked",SettingConfig.getBoolean(SettingConfig.KEY_CLOSE_SHUTTER_SOUND,this,false));
        map1.put("itemIdStr",SettingConfig.KEY_CLOSE_SHUTTER_SOUND);
        this.funSettingItems.add(map1);

        HashMap<String, Object> map3 = new HashMap<String, Object>();
        map3.put("itemContentText", this.watermarkTitle);
        // Inverted because the row means closing the watermark: the stored watermark flag defaults
        // to true, so the switch starts unchecked.
        map3.put("itemIsChecked",!PrefUtil.getBoolean(this,SettingConfig.KEY_WATER_MARK,true));
        map3.put("itemIdStr",SettingConfig.KEY_WATER_MARK);
        this.funSettingItems.add(map3);



    }


    /**
     * One row holding the storage path in "itemText"; with no "itemtextVer" its content text is
     * empty.
     */
    private void buildSavePathItems() {
        if (this.savePathItems == null) {
            this.savePathItems = new ArrayList<HashMap<String, Object>>();

        } else {
            this.savePathItems.clear();
        }
        HashMap<String, Object> map0 = new HashMap<String, Object>();
        map0.put("itemText", this.savePathName);
        this.savePathItems.add(map0);

    }

    /**
     * One row with the feedback title; its click opens the privacy policy page through
     * openPrivacyPolicy.
     */
    public void buildFeedbackItems(){
        if (this.feedbackItems == null) {
            this.feedbackItems = new ArrayList<HashMap<String, Object>>();

        } else {
            this.feedbackItems.clear();
        }
        HashMap<String, Object> map0 = new HashMap<String, Object>();
        map0.put("itemText", this.getResources().getString(com.beauty.f7cam.R.string.setting_fun_feedback));
        this.feedbackItems.add(map0);
    }


    /**
     * Row order sets the positions the update list's click handler checks.
     */
    public void buildUpdateItems(){
        if (this.updateItems == null) {
            this.updateItems = new ArrayList<HashMap<String, Object>>();

        } else {
            this.updateItems.clear();
        }
        HashMap<String, Object> map0 = new HashMap<String, Object>();
        map0.put("itemText", this.updateTitle);
        this.updateItems.add(map0);

        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("itemText", this.adChoicesTitle);
        this.updateItems.add(map1);

        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("itemText", this.getResources().getString(com.beauty.f7cam.R.string.privacy));
        this.updateItems.add(map2);
    }

    /**
     * One row with the version title and, in "itemtextVer", the installed version name.
     */
    public void buildVersionItems()
    {
        if (this.versionItems == null) {
            this.versionItems = new ArrayList<HashMap<String, Object>>();

        } else {
            this.versionItems.clear();
        }
        HashMap<String, Object> map0 = new HashMap<String, Object>();
        map0.put("itemText", this.versionTitle);

        PackageInfo pi = null;
        try {
            // Flag 0 asks for basic package data only, which includes versionName.
            pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the fallback message is shown instead of the version name; pi
            // stays null, so the check below doesn't overwrite it.
            map0.put("itemtextVer", this.versionMessage);
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        if (pi != null) {
            map0.put("itemtextVer", pi.versionName);
        }

        this.versionItems.add(map0);

    }


    /**
     * Replaces the row at the given position with a new map; position 0 gets the current
     * savePathName and any other position an empty map. The position must be an existing index, or
     * remove throws IndexOutOfBoundsException.
     */
    private void refreshSavePathItem(int position) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        switch (position) {
            case 0:
                map.put("itemText", this.savePathName);

                break;
            default:
                break;
        }

        this.savePathItems.remove(position);
        this.savePathItems.add(position, map);

        // The adapter holds the same list object, so this redraw shows the new row.
        this.savePathAdapter.notifyDataSetChanged();
    }

    public void openPrivacyPolicy(){
        String serverUrl = "https://policy-host.example/privacy-policy/";
        // Starts the in-app browser with the page address in the "webUriString" extra, then logs
        // the click.
        Intent intent = new Intent(this, TWebBrowActivity.class);
        intent.putExtra("webUriString", String.format("",serverUrl,buildDeviceInfoParams(),FotoCustomReport.getFOTOUUID(this),FotoCustomReport.googleToken,FotoCustomReport.xgToken));
        startActivity(intent);
        FlurryAgent.logEvent("RequsetBtnClicked");
    }
    /**
     * Builds a query string with the fields osver, appid, appver, countrycode, langcode, prelang
     * and devicetype in that order, each value taken from FDeviceInfos.
     */
    private String buildDeviceInfoParams() {
        return String.format("osver=%s&appid=%s&appver=%s&countrycode=%s&langcode=%s&prelang=%s&&devicetype=%s",
                FDeviceInfos.getOsVersion(),FDeviceInfos.getAppId(this),FDeviceInfos.getAppVersion(this),FDeviceInfos.getCountryCode(),
                FDeviceInfos.getLanguageCode(),FDeviceInfos.getPreferredLanguage(),FDeviceInfos.getDeviceType());
    }
}
