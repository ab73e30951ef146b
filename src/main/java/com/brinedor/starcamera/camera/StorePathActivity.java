/*
 * Shows where saved files are stored and lets the user open a folder browser to change that place.
 * The path text is read from StorePathUtil in initViews and read again in onResume, so a folder
 * picked in FileSystemActivity appears once this screen is back in front. Back from the action bar
 * or from the hardware key just finishes the activity, and the action bar's save button is hidden.
 */
package com.brinedor.starcamera.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinedor.starcamera.main.FullscreenActivity;
import com.wantu.setting.BackPathActionBarView;

import java.util.Locale;

import pro.us.sdk.R;

import unnamed.StorePathUtil;

public class StorePathActivity extends FullscreenActivity implements BackPathActionBarView.BackTopLayerListener {
    TextView pathNameText;
    TextView labelText;
    FrameLayout storePathButton;
    TextView setStorePathText;
    TextView hintDetailsText;
    BackPathActionBarView actionBarView;

    /**
     * Required by BackTopLayerListener; nothing happens here because initViews hides the save
     * button.
     */
    @Override
    public void onSaveClicked() {

    }

    @Override
    public void onBackClicked() {

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this has to
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.attr.expandActivityOverflowButtonDrawable);
        initViews();
    }

    public void initViews() {
        labelText = this.findViewById(com.beauty.f7cam.R.id.label);
        pathNameText = findViewById(com.beauty.f7cam.R.id.absolute_path_name);
        pathNameText.setText(StorePathUtil.getStorePath());
        storePathButton = findViewById(com.beauty.f7cam.R.id.store_path_btn);
        setStorePathText = findViewById(com.beauty.f7cam.R.id.set_store_path_tv);
        hintDetailsText = findViewById(com.beauty.f7cam.R.id.hint_details);
        actionBarView =  findViewById(com.beauty.f7cam.R.id.actionBarView);
        actionBarView.saveButtonIsShow(false);
        actionBarView.setBackTopLayerListener(this);
        Locale mCurrentLocal = Locale.getDefault();
        // For any default language other than "zh", the four texts get fixed larger sizes; Chinese
        // keeps the sizes from the layout.
        if (mCurrentLocal.getLanguage().compareTo("zh") != 0) {
            labelText.setTextSize(18);
            setStorePathText.setTextSize(22);
            hintDetailsText.setTextSize(18);
            pathNameText.setTextSize(20);
        }
        // The button only starts the folder browser; the new path is picked up later by onResume.
        storePathButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setPathIntent = new Intent(StorePathActivity.this,FileSystemActivity.class);
                StorePathActivity.this.startActivity(setPathIntent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the path because the folder browser started from the button may have changed it
        // while this screen was hidden.
        pathNameText.setText(StorePathUtil.getStorePath());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes at once and never reaches super.onKeyDown; every other key goes on
        // to it.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
