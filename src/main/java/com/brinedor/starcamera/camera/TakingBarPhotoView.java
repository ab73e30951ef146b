/*
 * Builds the photo-mode bottom bar of the camera screen from one layout: capture, random filter,
 * filter panel, template and photo picker buttons. All five buttons share one click listener that
 * maps the view id to a TakingBarListener callback, so clicks do nothing until setListener has
 * supplied a listener. setTemplate sizes the template icon to the template's aspect ratio inside a
 * 44dp box and right-aligns it before handing the template to the icon. The first template click
 * and the first capture click each end an analytics timed event once per view instance, tracked by
 * two boolean flags.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.brinedor.starcamera.commonview.SAutoBgFrameLayout;
import com.brinedor.starcamera.pintu.PTTemplateIcon;

import octan.kola.base.R;

import unnamed.DensityUtil;
import unnamed.TakingBarListener;
import unnamed.TemplateInfo;

public class TakingBarPhotoView extends FrameLayout {

    /**
     * Receives every button action; while it is null, clicks are ignored, including their
     * analytics steps.
     */
    private TakingBarListener mListener;

    private SAutoBgFrameLayout mBtnFilterRandom;
    private SAutoBgFrameLayout mBtnCapture;
    private SAutoBgFrameLayout mBtnOpenFilter;
    private PTTemplateIcon mBtnOpenFrame;
    private SAutoBgFrameLayout mBtnPhotoSelector;

    /**
     * True until the first template click, so the first-click timed event is ended only once.
     */
    private boolean isFirstTemplate = true;
    /**
     * Same once-only guard for the first capture click.
     */
    private boolean isFirstPhotoCapture = true;

    /**
     * Both constructors run init, so the child buttons exist whichever one the layout system uses.
     */
    public TakingBarPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TakingBarPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setListener(TakingBarListener tListener){
        mListener = tListener;
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with attachToRoot true, so the buttons become children of this view and
        // findViewById on this view can reach them.
        inflater.inflate(pro.us.sdk.R.attr.layout_constraintDimensionRatio,this,true);
        // This id must match the first case in mcommonListener's switch, or template clicks reach
        // no callback.
        mBtnOpenFrame = findViewById(R.string.store_picture_title);
        mBtnOpenFrame.setStrokeColor(Color.rgb(99, 99, 99));
        mBtnCapture = findViewById(com.beauty.f7cam.R.id.photocaptureBtn);
        mBtnFilterRandom = findViewById(com.beauty.f7cam.R.id.photorandomButton);
        mBtnOpenFilter = findViewById(com.beauty.f7cam.R.id.photofilterButton);
        mBtnPhotoSelector = findViewById(com.beauty.f7cam.R.id.photoselectButton);
        mBtnCapture.setOnClickListener(mcommonListener);
        mBtnOpenFrame.setOnClickListener(mcommonListener);
        mBtnOpenFilter.setOnClickListener(mcommonListener);
        mBtnFilterRandom.setOnClickListener(mcommonListener);
        mBtnPhotoSelector.setOnClickListener(mcommonListener);
    }

    /**
     * Moves the template icon's selection on by one, leaving the size and template unchanged.
     */
    public void setTemplateNextOne() {
        mBtnOpenFrame.nextOneSelected();
    }

    /**
     * Fits the icon to the template's shape with its longer side 44dp: for a ratio of 0.75 the
     * height is 44dp and the width 33dp; for a ratio of 2 the width is 44dp and the height 22dp.
     * Sizes are in px and truncated to int.
     */
    public void setTemplate(TemplateInfo template) {
        float layerRatio = template.aspectRatio;
        int height = DensityUtil.dip2px(getContext(), 44.0f);
        int width = (int) (height * layerRatio);
        // A ratio of exactly 1.0 stays in the first branch and gives a 44dp square.
        if (layerRatio > 1.0f) {
            width = DensityUtil.dip2px(getContext(), 44.0f);
            height = (int) (width / layerRatio);
        }
        FrameLayout.LayoutParams leftLayoutParams = (LayoutParams) mBtnOpenFrame.getLayoutParams();
        leftLayoutParams.height = height;
        leftLayoutParams.width = width;
        // Keeps the icon's centre 48dp from the right edge whatever its width: with 48dp as 96px
        // and a width of 60px the margin is 96 − 30 = 66px.
        leftLayoutParams.rightMargin = DensityUtil.dip2px(getContext(), 48.0f) - width / 2;
        leftLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mBtnOpenFrame.setLayoutParams(leftLayoutParams);
        mBtnOpenFrame.setTemplate(template);
        // After the new template is set, the selection moves on by one, just as setTemplateNextOne
        // does.
        mBtnOpenFrame.nextOneSelected();
    }


    /**
     * One listener for all buttons; the switch on the view id picks the callback, and unknown ids
     * fall through to default and do nothing.
     */
    private OnClickListener mcommonListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                switch (v.getId()) {
                    case R.string.store_picture_title:
                        mListener.onOpenFrame();
                        if(isFirstTemplate){
                            isFirstTemplate = false;
                            FlurryAgent.endTimedEvent("Time_FirstTemplateBtnClicked");
                            // Passing true starts a timed event for template selection, which this
                            // class never ends.
                            FlurryAgent.logEvent("Time_TemplateSelectClicked", true);
                        }
                        break;
                    case com.beauty.f7cam.R.id.photorandomButton:
                        mListener.onRandomFilter();
                        break;
                    case com.beauty.f7cam.R.id.photofilterButton:
                        mListener.onOpenFilter();
                        break;
                    case com.beauty.f7cam.R.id.photocaptureBtn:
                        mListener.onCapturePhoto();
                        if(isFirstPhotoCapture){
                            isFirstPhotoCapture = false;
                            // Ended only on the first capture; later captures only call
                            // onCapturePhoto.
                            FlurryAgent.endTimedEvent("Time_FirstCapturePhotoClicked");
                        }
                        break;
                    case com.beauty.f7cam.R.id.photoselectButton:
                        mListener.onPhotoSelect();
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
