/*
 * Shows a captured photo laid out in a multi-area template, or a recorded video, together with
 * back, save or delete, share, border and corner buttons. A caller picks the mode with
 * setTemplateAndBmp or setVideoView; both set isPlayPhoto, and every click handler branches on
 * that flag. Sharing draws the template view into a new 1.5x bitmap and hands it, a temp file Uri
 * or the movie path to the CameraHandlerListener set through setListener. Clicks that produce
 * output go through shareListener, which ignores them while no listener is set or a save is still
 * running. Navigation and toggle clicks go through clickListener.
 */
package com.brinedor.starcamera.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.starcamera.application.InstaCameraApplication;
import com.brinedor.starcamera.commonview.EnumState;
import com.brinedor.starcamera.commonview.EnumState.ShareState;
import com.brinedor.starcamera.commonview.SAutoBgFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import octan.kola.base.R;

import unnamed.TemplateConfig;
import unnamed.DensityUtil;
import unnamed.PrefUtil;
import unnamed.FileUtil;
import unnamed.TemplateArea;
import unnamed.TemplateInfo;

import wantu.sephiroth.android.library.imagezoom.TRoundImageViewLayout;

public class CameraImageHandlerView extends FrameLayout {

	private String TAG = "CameraImageHandlerView";
	TRoundImageViewLayout mTemplateView;
    SAutoBgFrameLayout mBtnBack;
    SAutoBgFrameLayout mBtnRecent;
    SAutoBgFrameLayout mBtnShare;
    SAutoBgFrameLayout mBtnSave;
    SAutoBgFrameLayout mBtnEdge;
    SAutoBgFrameLayout mBtnRadius;
	ImageView mBtnShare1;
	ImageView mBtnShare2;
	ImageView mBtnShare3;
	ImageView mBtnShare4;
	ImageView mBtnShareMore;
	LinearLayout mBtnShareBack;
	ImageView mBtnThreeResult;
	FrameLayout mShareContainer;
	FrameLayout mSaveTipView;
	FrameLayout mThreeContainer;

    /**
     * init() overwrites this with false before any click can read it. It picks the target behind
     * each of the four share slots and the default recent target.
     */
    boolean isSimpleChinese = true;//是否是简体中文
	/**
	 * Cleared by the first manual save or by savePhotoWhenPause, whichever comes first, so the
	 * automatic save on pause happens only if the user never saved.
	 */
	private boolean isFirstSavePhoto = true;
	private boolean isFirstRecentShare = true;

    public BeautyVideoView mVideoPlayer;

    private String mStrMovieName;
    private String tempImageurl;

    /**
     * Read from preferences in init() and again each time the share panel is closed. The recent
     * button shares to this target.
     */
    private EnumState.ShareState mRecentState;

	/**
	 * Both counters cycle 1, 2, 3, 0. A click applies the current step and then advances the
	 * counter.
	 */
	int curEdgeState;
	int curRadiusState;

    /**
     * Tapping the video hides the share panel, but only when it is visible, so a hide animation
     * never runs on a panel that is already hidden.
     */
    private BeautyVideoView.VideoViewTouchListener videoTouchListener = new BeautyVideoView.VideoViewTouchListener()
    {
    	public  void onVideoViewTouch()
    	{
			if ( mShareContainer.getVisibility() == VISIBLE )
			{
				setAnimation(mShareContainer, R.color.common_google_signin_btn_text_dark_disabled, false);
			}		
    	}
    };

    private OnClickListener clickListener = new OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Handles only actions that need no listener: back, opening and closing the share
            // panel, and the border and corner toggles.
            switch (view.getId())
            {
            	case R.string.status_bar_notification_info_overflow:
            	{
            		closeView();
					FlurryAgent.logEvent("CameraHandler_BackClicked");
            	}
            	break;
 	            case com.beauty.f7cam.R.id.btn_share:
	            {
					// show is true, so the panel stays visible after the animation ends.
					setAnimation(mShareContainer, R.color.foreground_material_light, true);
	            }

					if(isPlayPhoto){
						FlurryAgent.logEvent("CameraHandler_PhotoShareShowClicked");
					}
					else{
						FlurryAgent.logEvent("CameraHandler_VideoShareShowClicked");
					}

					break;
				case com.beauty.f7cam.R.id.camhandle_share_back:
				{
					setAnimation(mShareContainer, R.color.common_google_signin_btn_text_dark_focused, false);
					FlurryAgent.logEvent("CameraHandler_ShareTabCloseClicked");
					// Re-reads the stored recent share type so the recent button icon follows any
					// change to that preference.
					setRecentBtnDrawable();
				}
					break;
				case com.beauty.f7cam.R.id.btn_flip:
				{
					// Worked example at the start value 1: the first click gives a 3dp gap and
					// moves the state to 2. Later clicks give 6dp, then 9dp, then 0dp (state 0),
					// and then 3dp again.
					int apart = curEdgeState * DensityUtil.dpToPx(getContext(), 3);
					mTemplateView.changeViewEdge(apart);
					++curEdgeState;
					curEdgeState %= 4;
					FlurryAgent.logEvent("CameraHandler_BorderClicked");
				}
				break;
				case com.beauty.f7cam.R.id.btn_radius:
				{
					// Same cycle as the border, in 7dp steps: 7, 14, 21, then 0dp.
					int apart = curRadiusState * DensityUtil.dpToPx(getContext(), 7);
					mTemplateView.changeViewCorner(apart);
					++curRadiusState;
					curRadiusState %= 4;
					FlurryAgent.logEvent("CameraHandler_RadiusClicked");
				}
				break;
            }
        }
    };

	/**
	 * Volatile because the worker thread clears it while the UI thread reads it in shareListener.
	 */
	private volatile boolean isSaving = false;
    private OnClickListener shareListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{

			int viewID = v.getId();
			//为了防止重复分享的问题  这里 需要在保存照片的时候将按钮“不可执行”，直到文件保存成功后，才能继续执行相关操作
            if ( mListener != null&&isSaving==false)
            {
                switch (viewID)
                {
                	case com.beauty.f7cam.R.id.btn_save:
	                {
						// In photo mode the save button writes the composite to storage. In video
						// mode it asks to delete the movie.
						if(isPlayPhoto){
							if(isFirstSavePhoto){
								isFirstSavePhoto = false;
								FlurryAgent.endTimedEvent("Time_SavePhotoClicked");
							}

							FlurryAgent.logEvent("PhotoHandle_BtnPhotoSave");
							isSaving =true;
							saveTipAnim();
							// The bitmap is drawn here on the UI thread because it renders a view.
							// Only the file write and the media scan run on the worker thread.
							final Bitmap tempBitmap = prepareTempBmp();
							new Thread(new Runnable() {
								@Override
								public void run() {
									File saved = FileUtil.saveBitmap(tempBitmap);
									if (saved != null) {
										FileUtil.scanMediaFile(saved.getAbsolutePath(),InstaCameraApplication.context);
									}
									// Runs on the worker thread. The save buttons are unblocked
									// only after the scan call returns, or the write has failed.
									isSaving =false;
								}
							}).start();

						}
						else{
							FlurryAgent.logEvent("PhotoHandle_BtnVideoDelete");
							onClickDelMovie();
						}
	                }
	                break;
					case com.beauty.f7cam.R.id.btn_rencent:
					{
						// Shares to the last stored target rather than a fixed slot.
						if (isPlayPhoto) {
							if(isFirstRecentShare){
								isFirstRecentShare = false;
								FlurryAgent.endTimedEvent("Time_RencentShareClicked");
							}

							Bitmap temBitmap = prepareTempBmp();
							mListener.onShareBitmap(mRecentState, temBitmap);
						}
						else
						{
							mListener.onShareVideo(mRecentState, mStrMovieName);
						}
					}
					break;
					// Slot mapping, with isSimpleChinese first and the other case second: slot 1
					// is WECHAT or FACEBOOK, slot 2 is SINA or INSTAGRAM, slot 3 is QQ or TWITTER.
					// The icons set in setShareItemState must follow the same order.
					case com.beauty.f7cam.R.id.camhandle_share_1:
					{
						ShareState enumState = ShareState.WECHAT;
						if(!isSimpleChinese){
							enumState = ShareState.FACEBOOK;
						}
						if (isPlayPhoto)
						{
							FlurryAgent.logEvent("PhotoHandle_BtnPhotoShare_"+enumState.toString());
							Bitmap temBitmap = prepareTempBmp();
							mListener.onShareBitmap(enumState, temBitmap);
						}
						else
						{
							FlurryAgent.logEvent("PhotoHandle_BtnVideoShare_"+enumState.toString());
							mListener.onShareVideo(enumState, mStrMovieName);
						}
					}
					break;
					case com.beauty.f7cam.R.id.camhandle_share_2:
					{
						ShareState enumState = ShareState.INSTAGRAM;
						if(isSimpleChinese){
							enumState = ShareState.SINA;
						}
						if (isPlayPhoto)
						{

							FlurryAgent.logEvent("PhotoHandle_BtnPhotoShare_"+enumState.toString());
							Bitmap temBitmap = prepareTempBmp();
							mListener.onShareBitmap(enumState, temBitmap);
						}
						else
						{
							mListener.onShareVideo(enumState, mStrMovieName);
							FlurryAgent.logEvent("PhotoHandle_BtnVideoShare_"+enumState.toString());
						}
					}
					break;
					case com.beauty.f7cam.R.id.camhandle_share_3:
					{
						ShareState enumState = ShareState.TWITTER;
						if (isSimpleChinese) {
							enumState = ShareState.QQ;
						}
						if (isPlayPhoto)
						{
							FlurryAgent.logEvent("PhotoHandle_BtnPhotoShare_"+enumState.toString());
							Bitmap temBitmap = prepareTempBmp();
							mListener.onShareBitmap(enumState, temBitmap);
						}
						else
						{
							mListener.onShareVideo(enumState, mStrMovieName);
							FlurryAgent.logEvent("PhotoHandle_BtnVideoShare_"+enumState.toString());
						}
					}
					break;
					case com.beauty.f7cam.R.id.camhandle_share_4:
					{
						// Slot 4 is the only slot that also depends on the mode. With
						// isSimpleChinese it is MOMENT for photos and FACEBOOK for videos;
						// otherwise it is LINE in both modes.
						ShareState enumState = ShareState.LINE;
						if(isSimpleChinese){
							if(isPlayPhoto){
								enumState = ShareState.MOMENT;
							}
							else{
								enumState = ShareState.FACEBOOK;
							}
						}
						if (isPlayPhoto)
						{
							FlurryAgent.logEvent("PhotoHandle_BtnPhotoShare_"+enumState.toString());
							Bitmap temBitmap = prepareTempBmp();
							mListener.onShareBitmap(enumState, temBitmap);
						}
						else
						{
							mListener.onShareVideo(enumState, mStrMovieName);
							FlurryAgent.logEvent("PhotoHandle_BtnVideoShare_"+enumState.toString());
						}
					}
					break;
					case com.beauty.f7cam.R.id.camhandle_share_more:
					{
						// For photos the composite is first written to a temp file, and its Uri is
						// passed on. That Uri is null when the write fails.
						if (isPlayPhoto)
						{
							Uri tempUri = prepareTempBmpPath();
							mListener.onShareUri(ShareState.MORE,tempUri);
						}
						else
						{
							mListener.onShareVideo(ShareState.MORE,mStrMovieName);
						}
					}
					break;

					case com.beauty.f7cam.R.id.btn_result_ok:
					{
						// Hands the rendered composite back to the listener instead of sharing it.
						Bitmap temBitmap = prepareTempBmp();
						mListener.onResultConfirmed(temBitmap);
					}
					break;
                }
            }
		}
	};

    private CameraHandlerListener mListener;

    public void setListener(CameraHandlerListener listener)
    {
        mListener = listener;
    }

    /**
     * Callbacks for every output of this view. Bitmaps come from prepareTempBmp, so each call
     * receives a fresh render, or null when the template view has no size yet.
     */
    public interface CameraHandlerListener
    {
        void onClose();
        void onShareBitmap(EnumState.ShareState state, Bitmap bitmap);
        void onShareUri(ShareState state, Uri temBitmapPath);
        void onShareVideo(ShareState state, String movName);
        void onResultConfirmed(Bitmap result);
    }

    /**
     * Both constructors take an AttributeSet, so the view is built from a layout, and both finish
     * in init().
     */
    public CameraImageHandlerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraImageHandlerView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates the layout into this view, looks up the children and wires the listeners. Buttons
     * that emit results go to the gated shareListener; navigation and toggle buttons go to
     * clickListener.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(pro.us.sdk.R.attr.layout_constraintCircle, this, true);

        mTemplateView = findViewById(com.beauty.f7cam.R.id.templateview);
        mBtnBack = findViewById(R.string.status_bar_notification_info_overflow);
        mBtnRecent = findViewById(com.beauty.f7cam.R.id.btn_rencent);
        mBtnShare = findViewById(com.beauty.f7cam.R.id.btn_share);
        mBtnSave = findViewById(com.beauty.f7cam.R.id.btn_save);
        mBtnEdge = findViewById(com.beauty.f7cam.R.id.btn_flip);
        mBtnRadius = findViewById(com.beauty.f7cam.R.id.btn_radius);
        mBtnShare1 = findViewById(com.beauty.f7cam.R.id.camhandle_share_1);
        mBtnShare2 = findViewById(com.beauty.f7cam.R.id.camhandle_share_2);
        mBtnShare3 = findViewById(com.beauty.f7cam.R.id.camhandle_share_3);
        mBtnShare4 = findViewById(com.beauty.f7cam.R.id.camhandle_share_4);
        mBtnShareMore = findViewById(com.beauty.f7cam.R.id.camhandle_share_more);
        mBtnShareBack = findViewById(com.beauty.f7cam.R.id.camhandle_share_back);
        mShareContainer = findViewById(com.beauty.f7cam.R.id.continue_viewer_frame_bar_share);
        mVideoPlayer = findViewById(com.beauty.f7cam.R.id.vvcameracapture);
		mSaveTipView  = findViewById(com.beauty.f7cam.R.id.savetip);
		mThreeContainer = findViewById(com.beauty.f7cam.R.id.threecapContainer);
		mBtnThreeResult = findViewById(com.beauty.f7cam.R.id.btn_result_ok);
		mBtnThreeResult.setOnClickListener(shareListener);
        mBtnShare1.setOnClickListener(shareListener);
        mBtnShare2.setOnClickListener(shareListener);
        mBtnShare3.setOnClickListener(shareListener);
        mBtnShare4.setOnClickListener(shareListener);
        mBtnShareMore.setOnClickListener(shareListener);

        mBtnShareBack.setOnClickListener(clickListener);

        mBtnBack.setOnClickListener(clickListener);
        mBtnRecent.setOnClickListener(shareListener);
        mBtnSave.setOnClickListener(shareListener);
        mBtnShare.setOnClickListener(clickListener);
        mBtnRadius.setOnClickListener(clickListener);
        mBtnEdge.setOnClickListener(clickListener);
		mVideoPlayer.setVideoViewTouchListener(videoTouchListener);
		// Starting at 1 makes the first border or corner click produce a non-zero value.
		curEdgeState = 1;
		curRadiusState = 1;

        // This must run before setRecentBtnDrawable below, because the default recent target
        // depends on it.
        isSimpleChinese = false;
		// The panel starts hidden; setAnimation makes it visible when it is shown.
		mShareContainer.setVisibility(View.INVISIBLE);

        setRecentBtnDrawable();
		initFlurry();
    }

	private void initFlurry(){

		FlurryAgent.logEvent("StartShowCameraHandler");

		// These timed events start when the view is created. They end at the first save and the
		// first recent share, so each one measures the time until that first click.
		FlurryAgent.logEvent("Time_SavePhotoClicked", true);
		FlurryAgent.logEvent("Time_RencentShareClicked",true);

	}

	private void setRecentBtnDrawable(){
		// With nothing stored, the default is WECHAT or INSTAGRAM depending on isSimpleChinese. A
		// state not listed below, such as MORE, leaves the current background in place.
		mRecentState = ShareState.toEnum(PrefUtil.getString(PrefUtil.RECENT_SHARE_TYPE,isSimpleChinese?ShareState.WECHAT.toString():ShareState.INSTAGRAM.toString()));

		switch(mRecentState){
			case FACEBOOK:
				mBtnRecent.setBackgroundResource(R.attr.layout_constraintHeight_min);
				break;
			case INSTAGRAM:
				mBtnRecent.setBackgroundResource(R.attr.layout_constraintHorizontal_weight);
				break;
			case TWITTER:
				mBtnRecent.setBackgroundResource(R.attr.iconTint);
				break;
			case WECHAT:
				mBtnRecent.setBackgroundResource(R.attr.listPreferredItemHeightSmall);
				break;
			case MOMENT:
				mBtnRecent.setBackgroundResource(R.attr.gapBetweenBars);
				break;
			case LINE:
				mBtnRecent.setBackgroundResource(R.attr.layout_constraintLeft_creator);
				break;
			case SINA:
				mBtnRecent.setBackgroundResource(R.attr.icon);
				break;
			case QQ:
				mBtnRecent.setBackgroundResource(R.attr.goIcon);
				break;
			default:
				break;
		}
	}

	/**
	 * Called from EnableImageView after isPlayPhoto is set. It only changes images and never
	 * restores them, so the last mode set decides what the icons show.
	 */
	private void setShareItemState(){
		if(!isPlayPhoto){
			mBtnSave.setBackgroundResource(R.attr.ratingBarStyle);
		}
		if(!isSimpleChinese){
			mBtnShare1.setImageResource(R.attr.subMenuArrow);
			mBtnShare2.setImageResource(R.attr.submitBackground);
			mBtnShare3.setImageResource(R.attr.switchPadding);
			mBtnShare4.setImageResource(R.attr.subtitleTextAppearance);
		}
		else{
			if(!isPlayPhoto){
				mBtnShare4.setImageResource(R.attr.submitBackground);
			}
		}
	}

    /**
     * Does nothing when no listener is set.
     */
    public void closeView()
    {
		if(mListener!=null){
			mListener.onClose();
		}
    }

	/**
	 * Returns null when the temp file cannot be written.
	 */
	private Uri prepareTempBmpPath(){
		File tempFile = FileUtil.saveTempBitmap(prepareTempBmp());
		if (tempFile != null) {
			return Uri.fromFile(tempFile);
		} else {
			return null;
		}

	}

    /**
     * Worked example: a 720x960 view gives a 1080x1440 ARGB_8888 bitmap, about 6.2 MB at 4 bytes
     * per pixel. The canvas is scaled by 1.5, so the view draws at its own coordinates and fills
     * it. The result is null when the view is missing or not yet laid out.
     */
    private Bitmap prepareTempBmp()
    {
        Bitmap bmp = null;
        if (mTemplateView !=null && mTemplateView.getWidth()>0 && mTemplateView.getHeight()>0)
        {
			float scale = 1.5f;

            bmp = Bitmap.createBitmap((int)(mTemplateView.getWidth()*scale),(int)(mTemplateView.getHeight()*scale), Bitmap.Config.ARGB_8888);
            Canvas roundedImageCanvas = new Canvas(bmp);
			roundedImageCanvas.scale(scale, scale);
			// Clears no flags and adds anti-aliasing and bitmap filtering to every draw, which
			// smooths the upscaled render.
			roundedImageCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            mTemplateView.draw(roundedImageCanvas);
        }
        return bmp;
    }
    /**
     * Deletes depth-first: the children of a directory go before the directory itself. For a plain
     * file the second delete call finds nothing left to remove.
     */
    public void deleteFile(File file) {
        if (file.exists()) {  //判断文件是否存在
            if (file.isFile()) {  //判断是否是文件
                file.delete();  //删除文件
            } else if (file.isDirectory()) {  //否则如果它是一个目录
                File[] files = file.listFiles();  //声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {  //遍历目录下所有的文件
                    deleteFile(files[i]);  //把每个文件用这个方法进行迭代
                }
            }
            file.delete();  //删除文件夹
        }
    }
    /**
     * Asks for confirmation before deleting anything. Yes deletes the movie, rescans its path so
     * the media index drops it, and closes the view. No leaves everything as it was.
     */
    private void onClickDelMovie()
    {
        new AlertDialog.Builder(getContext())
                .setMessage("delete video")
                .setPositiveButton(com.beauty.f7cam.R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        File tempVideo = new File(mStrMovieName);
                        deleteFile(tempVideo);
                        FileUtil.scanMediaFile(mStrMovieName,getContext());
                        if ( mListener != null)
                        {
                            mListener.onClose();
                        }
                    }
                })
                .setNegativeButton(com.beauty.f7cam.R.string.no, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                })
                .create()
                .show();

    }
    /**
     * The view is made visible first so that a show animation can be seen. On hide it stays
     * visible until the animation ends and then becomes INVISIBLE, which keeps its place in the
     * layout.
     */
    private void setAnimation(final View view, int A_id,final boolean IsShow){
        view.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(InstaCameraApplication.context, A_id);
        anim.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
		        if(!IsShow){
			        view.setVisibility(View.INVISIBLE);
		        }
            }
        });
        view.startAnimation(anim);
    }
    /**
     * isPlayPhoto is set first because setShareItemState and every click handler read it. The
     * border and corner buttons act only on the template view, so they are hidden in video mode.
     */
    private void EnableImageView(boolean IsImage)
    {
        isPlayPhoto = IsImage;
        if(!IsImage)
        {
            mVideoPlayer.setVisibility(View.VISIBLE);
            mTemplateView.setVisibility(View.GONE);
            mBtnEdge.setVisibility(View.GONE);
            mBtnRadius.setVisibility(View.GONE);
        }
        else
        {
            mTemplateView.setVisibility(View.VISIBLE);
            mVideoPlayer.setVisibility(View.GONE);
			mBtnEdge.setVisibility(View.VISIBLE);
			mBtnRadius.setVisibility(View.VISIBLE);
        }

		setShareItemState();
    }

	/**
	 * Only shows or hides the container; the flag is stored, but no other code here reads it.
	 */
	public void setIsThreeCapture(boolean istemp)
	{
		isThreeCapture = istemp;
		if(isThreeCapture)
		{
			mThreeContainer.setVisibility(VISIBLE);

		}
		else
		{
			mThreeContainer.setVisibility(GONE);
		}

	}
    /**
     * Defaults to photo mode until setVideoView switches it. startPlayVideo and stopPlayVideo do
     * nothing while it is true.
     */
    private boolean isPlayPhoto = true;
    private boolean isThreeCapture = false;


    /**
     * Fits the template into the screen less 20dp of width and 174dp of height while keeping its
     * aspect ratio. Worked example at 1080x1920 and density 3: the box is 1020x1398, a ratio of
     * 0.73. An aspect of 1.0 is wider, so the template is 1020x1020. An aspect of 0.5 is narrower,
     * so it is 699x1398.
     */
    public void setTemplateAndBmp(ArrayList<Bitmap>bitmapList,TemplateInfo templateInfo)
    {
        EnableImageView(true);

        //本照片显示view宽高
        int templateW;//模板宽高
        int templateH;

        float widthHeightRatio = templateInfo.aspectRatio;
        //本view 可容纳的区域
        int padding = DensityUtil.dpToPx(getContext(), 20);
	    int headerAndBottomSize = DensityUtil.dpToPx(getContext(), 174);

        float curContainerWidth = getResources().getDisplayMetrics().widthPixels - padding;
        float curContainerHeight = getResources().getDisplayMetrics().heightPixels - headerAndBottomSize;

        if(widthHeightRatio>(curContainerWidth/curContainerHeight))
        {
            //本container 宽高比
            templateW = (int) curContainerWidth;
            templateH = (int) (curContainerWidth /widthHeightRatio);
        }
        else
        {
            templateH = (int) curContainerHeight;
            templateW = (int)(curContainerHeight *widthHeightRatio);
        }

        FrameLayout.LayoutParams lps =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lps.gravity = Gravity.CENTER;
        lps.width=templateW;
        lps.height=templateH;
        mTemplateView.setLayoutParams(lps);

        ArrayList<List<Point>> allLinePoints = new ArrayList<>();
        ArrayList<List<PointF>> cornerRadius = new ArrayList<>();

        // Area points are fractions of the template size. For example, (0.5, 0.25) in a 1020x1020
        // template becomes pixel (510, 255), with the cast truncating any fraction.
        List<TemplateArea> areaList = templateInfo.areas;
        for (int i = 0; i <areaList.size() ; i++)
        {
            TemplateArea area = areaList.get(i);
            List<PointF> linePointFs = area.points;
            List<Point> linePoints = new ArrayList<>();

            for (int j = 0; j <linePointFs.size() ; j++)
            {
	            float curPointX = linePointFs.get(j).x*templateW;
	            float curPointY = linePointFs.get(j).y*templateH;
	            Point curPoint = new Point((int) curPointX, (int) curPointY);
                linePoints.add(curPoint);
            }
            allLinePoints.add(linePoints);
            cornerRadius.add(area.cornerRadii);
        }

	    int templateLeading = 0;

	    // A single area gets no gap. Several areas get 3dp, which is used for both the inner and
	    // the outer margin.
	    if (areaList.size() == 1)
	    {
		    templateLeading = 0;
	    } else
	    {
		    templateLeading = DensityUtil.dpToPx(getContext(), 3);
	    }

	    TemplateConfig config = new TemplateConfig(allLinePoints,
			    cornerRadius, bitmapList, 2, false, true, 0f);
	    config.setInnerMargin(templateLeading);
	    config.setOuterMargin(templateLeading);

	    mTemplateView.configByInfo(config);

    }

    private MediaController mediaco;
    /**
     * Sizes the player to 3:4 inside the screen width and the height left after 154dp. Worked
     * example at 1080x1920 and density 3: 1920 - 462 leaves 1458. 1080/1458 = 0.74 is below 0.75,
     * so the width limits and the size is 1080x1440. On a 1600x1200 screen at density 2: 1200 -
     * 308 leaves 892, so the height limits and the size is 669x892.
     */
    public void setVideoView(String movurl)
    {
    	if ( mVideoPlayer != null )
		{
			mVideoPlayer.setZOrderOnTop(true);
		}

        mStrMovieName = movurl;
        EnableImageView(false);


	    int bottomOutSize = 0;
	    int bottomHeight = 154;
	    int sampleScreenW = 3;
	    int sampleScreenH = 4;

        int curScreenHeight = getResources().getDisplayMetrics().heightPixels - bottomOutSize;
	    int curScreenWidth = getResources().getDisplayMetrics().widthPixels;

        int curVideoMaxHeight = curScreenHeight - DensityUtil.dpToPx(getContext(), bottomHeight);

/**
 * 3:4的大小 保证不会超出边界
 */
	    int videoContainerW;
	    int videoContainerH;


	    if (curScreenWidth / (float) curVideoMaxHeight < sampleScreenW / (float) sampleScreenH)
	    {
		    videoContainerH = (int) ((curScreenWidth * sampleScreenH) / (float) sampleScreenW);
		    videoContainerW = curScreenWidth;
	    } else
	    {
		    videoContainerW = (int) ((curVideoMaxHeight * sampleScreenW) / (float) sampleScreenH);
		    videoContainerH = curVideoMaxHeight;
	    }

        FrameLayout.LayoutParams lps =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lps.gravity = Gravity.CENTER;
        lps.height = videoContainerH;
        lps.width = videoContainerW;
        mVideoPlayer.setLayoutParams(lps);

        // stopPlayVideo pauses through this controller, so it relies on this method having run.
        // The controller always controls the player; it is attached to it only when the file exists.
        mediaco = new MediaController(getContext());
        mediaco.setMediaPlayer(mVideoPlayer);
        // A missing file leaves the player without a path. Any exception while loading is logged
        // to Crashlytics and not rethrown.
        if(mStrMovieName!=null)
        {
	        try
	        {
		        File movFile = new File(mStrMovieName);
		        if (movFile.exists())
		        {
			        mVideoPlayer.setVideoPath(movFile.getAbsolutePath());
			        mVideoPlayer.setMediaController(mediaco);
			        mVideoPlayer.requestFocus();
		        }
	        } catch (Exception ex)
	        {
		        Crashlytics.logException(ex);
	        }
        }
    }
    public void startPlayVideo()
    {
        if(mVideoPlayer!=null&&!isPlayPhoto)
        {
            mVideoPlayer.start();
        }
    }
    public void stopPlayVideo()
    {
        if(mVideoPlayer!=null&&!isPlayPhoto)
        {
            // Pauses by sending a media pause key press through the controller rather than calling
            // the player directly.
            KeyEvent evt = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
            mediaco.dispatchKeyEvent(evt);
        }

    }
	/**
	 * Shows the save tip, starts its animation at once and hides the tip when the animation ends.
	 */
	private void saveTipAnim()
	{
		mSaveTipView.setVisibility(VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.color.abc_tint_btn_checkable);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mSaveTipView.setVisibility(INVISIBLE);
			}
		});
		mSaveTipView.setAnimation(animation);
		animation.startNow();

	}

	/**
	 * Saves only in photo mode and only if no save has happened yet. The flag is cleared first, so
	 * this runs at most once. Unlike the button save, it runs on the calling thread. If saveBitmap
	 * returns null, getAbsolutePath throws, and the catch below absorbs it.
	 */
	public void savePhotoWhenPause()
	{

		if(isFirstSavePhoto && isPlayPhoto) {
			isFirstSavePhoto = false;
			try {
				FileUtil.scanMediaFile(FileUtil.saveBitmap(prepareTempBmp()).getAbsolutePath(), InstaCameraApplication.context);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}

}
