/*
 * Builds the video-mode bottom bar from one layout: a record button, an aspect-ratio toggle, a
 * recording-time label and two filter buttons. Clicks go through one listener that maps the view
 * id to a TakingBarListener callback. The record click toggles mIsRecording, asking the listener
 * to start and keeping the new state only if it agrees. setRecordState switches between an idle
 * look (ratio toggle shown, time hidden) and a recording look (ratio toggle hidden, time shown).
 * The host keeps the flag and label in step through setIsRecording, mTvMovieTime and
 * resetVideoState.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beauty.f7cam.R;
import com.flurry.android.FlurryAgent;
import com.brinedor.starcamera.commonview.SAutoBgFrameLayout;

import unnamed.RecordReport;
import unnamed.TakingBarListener;

public class TakingBarVideoView extends FrameLayout {

    private TakingBarListener mListener;
    /**
     * Its selected state follows the recording look set by setRecordState.
     */
    private Button mBtnRecord;
    public SAutoBgFrameLayout mBtnSquare;
    /**
     * Public so the host can write the elapsed time; onClickVideoRecord reads this text when
     * recording stops.
     */
    public TextView mTvMovieTime;
    private boolean isWillDel = false;

    private SAutoBgFrameLayout mBtnFilterRandom;
    private SAutoBgFrameLayout mBtnOpenFilter;

    /**
     * True from a start the listener accepted until the next stop click, or whatever
     * setIsRecording last wrote.
     */
    private boolean mIsRecording = false;

    public TakingBarVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public TakingBarVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public  void setListener(TakingBarListener tListener){
        mListener = tListener;
    }

    /**
     * Hold-to-record touch handling: a press asks the listener to start and a lift or cancel asks
     * it to stop. Returning true consumes every event this handler gets, so a view using it gets
     * no click of its own.
     */
    private OnTouchListener  recordListener= new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mListener != null){
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN://按下事件
                        mListener.onStartRecord();
                        break;
                    case MotionEvent.ACTION_UP://抬起事件
                    case MotionEvent.ACTION_CANCEL:
                        mListener.onStopRecord();
                        setRecordState(true);
                        break;

                }

            }

            return  true;
        }
    };

    /**
     * Lets the first-record timed event be ended only on the first record click.
     */
    private boolean isFirstRecord = true;

    private void init() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated buttons are children of this view and can be found
        // below.
        inflater.inflate(pro.us.sdk.R.attr.layout_constraintEnd_toEndOf,this,true);

        mBtnSquare = findViewById(R.id.vidratioButton);
        mBtnRecord = findViewById(R.id.vidcaptureBtn);
        mTvMovieTime = findViewById(R.id.tv_movie_time);
        mBtnFilterRandom = findViewById(R.id.vidrandomButton);
        mBtnOpenFilter = findViewById(R.id.vidfilterButton);

        mBtnRecord.setOnClickListener(mcommonListener);
        mBtnSquare.setOnClickListener(mcommonListener);
        mBtnOpenFilter.setOnClickListener(mcommonListener);
        mBtnFilterRandom.setOnClickListener(mcommonListener);
        // The time label starts hidden and is shown only by setRecordState(true).
        mTvMovieTime.setVisibility(INVISIBLE);
    }


    /**
     * Changes only the flag, not any view; the next record click starts or stops according to the
     * new value.
     */
    public void setIsRecording(boolean isrecording){
        mIsRecording = isrecording;
    }


    /**
     * mListener is used without a null check, so it must be set before this is called; the click
     * path checks it, but direct callers must do so too.
     */
    public void onClickVideoRecord(){
        if (!mIsRecording){
            // The flag and the look change only if onStartRecord returns true, so a refused start
            // leaves the bar idle.
            if(mListener.onStartRecord()){
                mIsRecording = true;
                setRecordState(mIsRecording);
            }
        }
        else {
            mIsRecording = false;
            mListener.onStopRecord();
            setRecordState(mIsRecording);
            // Logs whatever the label shows at this moment, such as "00:12", so the host must keep
            // the label current while recording.
            RecordReport.logRecordTime(mTvMovieTime.getText().toString());
        }
    }


    private OnClickListener mcommonListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null){
                switch (v.getId()) {
                    case R.id.vidcaptureBtn:
                        onClickVideoRecord();
                        // Ended after the first record click whether or not the start was
                        // accepted.
                        if(isFirstRecord){
                            isFirstRecord = false;
                            FlurryAgent.endTimedEvent("Time_FirstStartRecordCLicked");
                        }
                        break;
                    case R.id.vidratioButton:
                        // Toggles the ratio button first, then reports its new selected state, so
                        // true means the toggle is now on.
                        mBtnSquare.setSelected(!mBtnSquare.isSelected());
                        mListener.onVideoRatioChanged(mBtnSquare.isSelected());
                        break;
                    case R.id.vidrandomButton:
                        mListener.onRandomFilter();
                        break;
                    case R.id.vidfilterButton:
                        mListener.onOpenFilter();
                        break;

                }
            }
        }
    };

    /**
     * Both branches set the record button's selected state to the argument; only the visibility of
     * the toggle and the time label is swapped.
     */
    private void setRecordState(boolean is) {
        if (is) {
            mBtnRecord.setSelected(is);
            mBtnSquare.setVisibility(INVISIBLE);
            mTvMovieTime.setVisibility(VISIBLE);
        }else {
            mBtnRecord.setSelected(is);
            mBtnSquare.setVisibility(VISIBLE);
            mTvMovieTime.setVisibility(INVISIBLE);
        }


    }

    /**
     * Only changes the toggle's look; onVideoRatioChanged is not called.
     */
    public void setVideoRatio(boolean isRatio){
        mBtnSquare.setSelected(isRatio);
    }


    /**
     * Applies the recording or idle look from the argument and resets the label to "00:00";
     * mIsRecording is left as it was.
     */
    public void resetVideoState(boolean isRecounting){

        setRecordState(isRecounting);
        mTvMovieTime.setText("00:00");
    }


}
