/*
 * Lets the user mark both eyes on a face bitmap and returns their positions in bitmap pixels.
 * FaceRectController reports the on-screen rectangle of the displayed image into imageRect. Each
 * time that rectangle changes, the two draggable markers are placed again from leftEyePos and
 * rightEyePos, which are kept in bitmap pixels. While a marker is dragged, its layout margins
 * follow the finger and a detail view shows the area around it. On confirm, getEyePosition maps
 * each marker's centre back through imageRect to bitmap coordinates. setCallback must be called
 * before onCreateView, since the face bitmap is fetched there and the touch handlers divide by its
 * width.
 */
package com.brinedor.beautyui.newui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.brinedor.beautyui.ImageDetailView;
import com.brinedor.starcamera.application.InstaCameraApplication;

import pro.us.sdk.R;

import unnamed.DensityUtil;
import unnamed.FaceRectController;

public class MNewFindFaceFragment extends Fragment{
	public interface FindFaceCallback{
		void onConfirm(PointF leftPoint, PointF rightPoint);
		void onCancel();
		Bitmap getFaceBitmap();
	}
	
	private FindFaceCallback callback;
	public void setCallback(FindFaceCallback callback) {
		this.callback = callback;
	}

	public final int type = 0;
	private ImageView leftEyeView;
	private ImageView rightEyeView;
	private ImageView faceImageView;
	private FaceRectController rectController;
	private FrameLayout tipContainer;
	private Button tipButton;
	
	private ImageDetailView detailView;
	private Bitmap faceBitmap;

	/**
	 * Each offset is the distance between the finger's raw screen position and the marker's
	 * margin, taken at ACTION_DOWN. With it the marker keeps its grab point instead of jumping
	 * under the finger.
	 */
	private int leftEyeOffsetX = 0;//左眼相对移动位置
	private int leftEyeOffsetY = 0;
	private int rightEyeOffsetX = 0;
	private int rightEyeOffsetY = 0;

	/**
	 * The on-screen rectangle of the displayed image, replaced on every change reported by
	 * rectController. All conversions between screen and bitmap coordinates go through it.
	 */
	private RectF imageRect = new RectF();
	private boolean ready = true;
	
	/**
	 * Eye positions in bitmap pixels. The touch handlers refresh them after each event, and
	 * updateEyes uses them to place the markers again.
	 */
	private PointF leftEyePos = new PointF();
	private PointF rightEyePos = new PointF();
	
	public static MNewFindFaceFragment newInstance() {
		return new MNewFindFaceFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.attr.buttonIconDimen, container, false);
		view.setClickable(true);
		leftEyeView = view.findViewById(com.beauty.f7cam.R.id.leftEye);
		rightEyeView = view.findViewById(com.beauty.f7cam.R.id.rightEye);
		faceImageView = view.findViewById(com.beauty.f7cam.R.id.imageToSet);
		detailView = view.findViewById(com.beauty.f7cam.R.id.imagedetailview);

		
		ready = true;
		rectController = new FaceRectController(faceImageView);

		rectController.setRectChangeListener(new FaceRectController.RectChangeListener() {
			
			@Override
			public void onRectChanged(RectF rect) {
				// Stores the new rectangle before updateEyes, because updateEyes reads
				// this.imageRect for its scale. Markers therefore follow the image when it is
				// zoomed or panned.
				imageRect = rect;
				updateEyes(rect, leftEyePos, rightEyePos);
			}

			@Override
			public void onMatrixChanged(Matrix matrix, PointF center) {
				
			}
		});
		 
		
		ImageView okButton = view.findViewById(com.beauty.f7cam.R.id.okBtn);
		Drawable okBackground = okButton.getBackground();
		// mutate() gives this button its own drawable state, so the tint does not spread to other
		// views that share the same background resource.
		okBackground.mutate().setColorFilter(getResources().getColor(R.id.snackbar_text), PorterDuff.Mode.SRC_IN);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(callback != null){
					callback.onConfirm(getEyePosition(leftEyeView), getEyePosition(rightEyeView));
					FlurryAgent.logEvent("selectfacePoint_okbutton_clicked");
				}
				
			}
		});
		ImageView cancelButton = view.findViewById(com.beauty.f7cam.R.id.cancelBtn);
		Drawable cancelBackground = cancelButton.getBackground();
		cancelBackground.mutate().setColorFilter(getResources().getColor(R.id.snackbar_text), PorterDuff.Mode.SRC_IN);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(callback != null){
					callback.onCancel();
					FlurryAgent.logEvent("selectfacePoint_cancelbutton_clicked");
				}
				
			}
		});
		
		tipContainer = view.findViewById(com.beauty.f7cam.R.id.tip_image_container);
		tipButton = view.findViewById(com.beauty.f7cam.R.id.tip_image_button);
		// Selected marks the tip as fully shown, so the first click slides it out.
		tipButton.setSelected(true);
		// Toggles the tip image between slid out to the left and fully shown
		tipButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (tipButton.isSelected()) {
					tipButton.setSelected(false);
					tipButton.setBackgroundResource(com.beauty.f7cam.R.drawable.tip_image_button_bg_1);
					
					// Slide from 100dp right of the new margin (where the container was) to 0,
					// as the reverse slide below does.
					TranslateAnimation animation = new TranslateAnimation(
			                TranslateAnimation.ABSOLUTE, DensityUtil.dpToPx(InstaCameraApplication.appContext, 100.0f),TranslateAnimation.ABSOLUTE,
			                0.0f,
			                TranslateAnimation.ABSOLUTE, 0.0f,TranslateAnimation.ABSOLUTE,
			                0.0f);
			        animation.setDuration(300);
			        
			        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					// A TranslateAnimation does not move the view itself. This margin is where the
					// container ends, so it stays slid out after the animation.
					params.leftMargin = -DensityUtil.dpToPx(InstaCameraApplication.appContext, 100.0f);
			        // Pins the container 190 dp above the bottom edge of the display, using the
			        // screen height in pixels.
			        params.topMargin = getResources().getDisplayMetrics().heightPixels  - DensityUtil.dpToPx(InstaCameraApplication.appContext, 190.0f);
			        params.gravity = Gravity.LEFT|Gravity.TOP;
			        tipContainer.setLayoutParams(params);
					tipContainer.startAnimation(animation);
				}else{
					tipButton.setSelected(true);
					tipButton.setBackgroundResource(com.beauty.f7cam.R.drawable.tip_image_button_bg_2);
					
					TranslateAnimation animation = new TranslateAnimation(
			                TranslateAnimation.ABSOLUTE, -DensityUtil.dpToPx(InstaCameraApplication.appContext, 100.0f),TranslateAnimation.ABSOLUTE,
			                0.0f,
			                TranslateAnimation.ABSOLUTE, 0.0f,TranslateAnimation.ABSOLUTE,
			                0.0f);
					animation.setDuration(300);
					
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					params.leftMargin = 0;
					// Uses the same vertical placement as the slide-out branch, so only the
					// horizontal position changes.
					params.topMargin = getResources().getDisplayMetrics().heightPixels  - DensityUtil.dpToPx(InstaCameraApplication.appContext, 190.0f);
					params.gravity = Gravity.LEFT|Gravity.TOP;
					tipContainer.setLayoutParams(params);
					tipContainer.startAnimation(animation);
				}
			}
		});
		
		leftEyeView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int rawX = (int) event.getRawX();
			    int rawY = (int) event.getRawY();
				// Screen pixels per bitmap pixel, for the detail view. For a 400 px wide rect
				// showing an 800 px bitmap this is 0.5. faceBitmap must be non-null here.
				float scaleX = imageRect.width() /faceBitmap.getWidth(); 
				// Read before the margins are changed, so the detail view is given the position
				// from before this event.
				PointF offset = getEyePosition(leftEyeView);
				
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: 
				{
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
					// Example: the margin is 120 and the finger is down at raw x 150, so the
					// offset is 30. If the finger moves to 170, ACTION_MOVE sets the margin to
					// 140.
					leftEyeOffsetX = rawX - params.leftMargin;
					leftEyeOffsetY = rawY - params.topMargin;
					
					detailView.setVisibility(View.VISIBLE);
					detailView.updateDetailViewPos(scaleX, (int)offset.x, (int)offset.y);
				}break;
				case MotionEvent.ACTION_MOVE: {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
					params.leftMargin = rawX - leftEyeOffsetX;
					params.topMargin = rawY - leftEyeOffsetY;
					// The margins only act as absolute offsets with top-left gravity, so it is set
					// again on each move.
					params.gravity = Gravity.LEFT | Gravity.TOP;
					v.setLayoutParams(params);
					detailView.updateDetailViewPos(scaleX,(int) offset.x, (int)offset.y);
				}break;
				// UP, CANCEL and any other action hide the detail view; the marker stays where it
				// was dropped.
				default:
					detailView.setVisibility(View.GONE);
					break;
				}  

				 // The stored position comes from the marker's final margins, clamped by
				 // getEyePosition.
				 leftEyePos = getEyePosition(leftEyeView);
				return true;
			}
		});
		
		
		rightEyeView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int rawX = (int) event.getRawX();
			    int rawY = (int) event.getRawY();
				float scaleX = imageRect.width()  /faceBitmap.getWidth(); 
				
				PointF offset = getEyePosition(rightEyeView);
				
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: 
				{
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
					rightEyeOffsetX = rawX - params.leftMargin;
					rightEyeOffsetY = rawY - params.topMargin;
					
					detailView.setVisibility(View.VISIBLE);
					detailView.updateDetailViewPos(scaleX,  (int)offset.x, (int)offset.y);
				}break;
				case MotionEvent.ACTION_MOVE: {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
					params.leftMargin = rawX - rightEyeOffsetX;
					params.topMargin = rawY - rightEyeOffsetY;
					params.gravity = Gravity.LEFT | Gravity.TOP;
					v.setLayoutParams(params);
					// Unlike the left-eye handler, this one also makes the detail view visible
					// again on each move.
					detailView.setVisibility(View.VISIBLE);
					detailView.updateDetailViewPos(scaleX,  (int)offset.x, (int)offset.y);
				}break;
				default:
					detailView.setVisibility(View.GONE);
					break;
				}  

				rightEyePos = getEyePosition(rightEyeView);
				return true;
			}
		});
		
		if(callback != null){
			faceBitmap = callback.getFaceBitmap();
			if(faceBitmap != null){
				detailView.setImage(faceBitmap);
				faceImageView.setImageBitmap(faceBitmap);

				// The default markers sit at a quarter and three quarters of the width, at half
				// the height. For an 800x600 bitmap that is (200,300) and (600,300). Integer
				// division drops fractions.
				leftEyePos.set(faceBitmap.getWidth()/4, faceBitmap.getHeight()/2);
				rightEyePos.set(faceBitmap.getWidth()*3/4, faceBitmap.getHeight()/2);
			}else{
				// Without a face bitmap the host is told to cancel, and the markers keep their
				// zeroed positions.
				callback.onCancel();
			}
			
		}

	    return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Converts a bitmap-pixel position to top-left margins that centre the view on it. scale is
	 * bitmap pixels per screen pixel. Example: rect left 40, scale 2, eye x 200, view width 40
	 * gives 40 + 100 - 20 = 120. bottomPadding is in dp and is added only to the top margin.
	 */
	protected void placeEyeView(View v, PointF eyePos, float scale,RectF rect,float bottomPadding) {

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
		params.leftMargin = (int) (rect.left + eyePos.x / scale - v.getWidth()/2.0f);
		params.topMargin = (int) (rect.top + eyePos.y / scale - v.getHeight()/2.0f + DensityUtil.dpToPx(InstaCameraApplication.appContext, bottomPadding));
		params.gravity = Gravity.LEFT | Gravity.TOP;
		v.setLayoutParams(params);
	}
	

	
	// Maps the eye marker's center to image pixel coordinates, clamped inside the drawable
	protected PointF getEyePosition(View v){
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
		
		float xo = params.leftMargin;
		float yo = params.topMargin;
		float xn  = xo - imageRect.left + v.getWidth() / 2.0f;
		float yn = yo - imageRect.top + v.getHeight() / 2.0f;

		Log.v("acturalRect", ""+imageRect);
		PointF retEyePos = new PointF();
		
		retEyePos.x = xn / imageRect.width() * faceImageView.getDrawable().getIntrinsicWidth();
		retEyePos.y = yn /imageRect.height() * faceImageView.getDrawable().getIntrinsicHeight();

		

		if (retEyePos.x<0) {
			retEyePos.x = 10;
		}
		
		if (retEyePos.y<0) {
			retEyePos.y = 10;
		}
		
		if (retEyePos.x>=faceImageView.getDrawable().getBounds().width()) {
			retEyePos.x = faceImageView.getDrawable().getBounds().width()-10;
		}
		
		if (retEyePos.y>=faceImageView.getDrawable().getBounds().height()) {
			retEyePos.y = faceImageView.getDrawable().getBounds().height()-10;
		}
		
		return retEyePos;
	}

	

	private void updateEyes(RectF imageRect, PointF leftEye, PointF rightEye) {
		leftEyePos = leftEye;
		rightEyePos = rightEye;
		// Bitmap pixels per screen pixel, such as 800 / 400 = 2. It is the inverse of the scale
		// the touch handlers pass to the detail view.
		float scaleX = faceImageView.getDrawable().getIntrinsicWidth()/this.imageRect.width() ;
		placeEyeView(leftEyeView, leftEyePos, scaleX, imageRect, 0);// 左眼
		placeEyeView(rightEyeView, rightEyePos, scaleX, imageRect, 0);// 右眼

	}
}
