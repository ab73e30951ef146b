/*
 * Runs the main beauty-editing screen: it loads the source bitmap and parameters from the host
 * callback, shows the bitmap, and switches between two tool panels. Compare, undo, redo, accept
 * and cancel are wired to the host callback and to the shared EditHistoryManager singleton. The
 * callback has to be assigned before onCreateView runs, because that is the only place the image
 * is loaded. A waiting overlay is shown at the end of view creation and hidden again in onResume.
 */
package com.brinedor.beautyui.newui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinedor.beautyui.BeautyAdjutItemView;
import com.brinedor.beautyui.NewTouchImageView;
import com.brinedor.beautyui.ProEidtActionBarView;
import com.brinedor.beautyui.TBeautyAdjustScrollView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pro.us.sdk.R;

import unnamed.BeautyParams;
import unnamed.EditHistoryManager;

public class MNewBeautyMainFragment extends Fragment{
	public interface MainFragmentCallback{
		void onToolChanged(TBeautyAdjustScrollView.MainToolState state);
		void onCompare(Bitmap bitmap);
		void onAccept(Bitmap bitmap);
		void onCancel();
		Bitmap getSourceBitmap();
		BeautyParams getParams();
	}
	/**
	 * Package-private and read in onCreateView; if it is still null then, no image is loaded and
	 * bitmap stays null.
	 */
	MainFragmentCallback callback;
	
	public final String tag = "MNewBeautyMainFragment";
	
	private NewTouchImageView touchImageView;
	private TBeautyAdjustScrollView mainScrollView;
	private MNewProEditScrollView secondScrollView;
	
	private ProEidtActionBarView actionBar;
	private FrameLayout waitingContainer;
	private BeautyAdjutItemView oneKeyView;
	private ImageView compareView;
	private Button faceBeautyButton;
	private Button editorButton;
	
	/**
	 * The image this screen shows and hands to onAccept; the compare release also puts it back
	 * into the view.
	 */
	Bitmap bitmap = null;
	private BeautyParams params;
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Nothing in this class sets this to true, so every call to onCreateView ends by showing the
	 * waiting overlay.
	 */
	private boolean initialized = false;
	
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
		View view = inflater.inflate(R.attr.com_facebook_object_id, container, false);
		
		mainScrollView = view.findViewById(com.beauty.f7cam.R.id.main_scrollview);
		secondScrollView = view.findViewById(com.beauty.f7cam.R.id.second_scrollview);
		actionBar = view.findViewById(com.beauty.f7cam.R.id.proEidtActionBarView1);
		touchImageView = view.findViewById(com.beauty.f7cam.R.id.imageview_touch);
		waitingContainer = view.findViewById(com.beauty.f7cam.R.id.waittingcontainer);
		oneKeyView = view.findViewById(com.beauty.f7cam.R.id.btnOneKey);
		compareView = view.findViewById(com.beauty.f7cam.R.id.btncompare);
		faceBeautyButton = view.findViewById(com.beauty.f7cam.R.id.face_beauty);
		editorButton = view.findViewById(com.beauty.f7cam.R.id.editor);
		
		// Starts hidden; the check at the end of onCreateView decides whether it is shown.
		waitingContainer.setVisibility(View.GONE);

		if(callback != null){
			bitmap = callback.getSourceBitmap();
			params = callback.getParams();

			// Both the bitmap and the params are required; if either is missing the host is asked
			// to cancel, but the rest of the view setup still runs.
			if(bitmap != null && params != null){
				touchImageView.setImageBitmap(bitmap);
			}else{
				callback.onCancel();
			}
		}
		faceBeautyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// INVISIBLE keeps the hidden panel's layout space, so switching panels does not
				// move the surrounding views.
				mainScrollView.setVisibility(View.VISIBLE);
				secondScrollView.setVisibility(View.INVISIBLE);
				faceBeautyButton.setTextColor(getResources().getColor(R.id.snackbar_text));
				editorButton.setTextColor(getResources().getColor(R.id.com_facebook_button_xout));
			}
		});
		editorButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mainScrollView.setVisibility(View.INVISIBLE);
				secondScrollView.setVisibility(View.VISIBLE);
				editorButton.setTextColor(getResources().getColor(R.id.snackbar_text));
				faceBeautyButton.setTextColor(getResources().getColor(R.id.com_facebook_button_xout));
			}
		});
		
		// The undo and redo buttons are enabled from the history state once, when the view is
		// built.
		actionBar.updateBackState(EditHistoryManager.getInstance().canUndo(), EditHistoryManager.getInstance().canRedo());
		
		// Holding the compare button shows the original image; releasing restores the edited one
		compareView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN swaps in the original image. MOVE does nothing, so the original
				// stays up while the finger is held. Any other action, such as UP or CANCEL,
				// restores the edited bitmap after 300 ms. Returning true keeps the rest of the
				// gesture coming to this listener.
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					Bitmap originalBitmap = EditHistoryManager.getInstance().getOriginalBitmap();
					if(originalBitmap != null){
						touchImageView.setImageBitmap(originalBitmap);
					}
					
					break;
				default:
					// A Handler created with no arguments posts to the current thread's looper,
					// which is the UI thread for touch events.
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							touchImageView.setImageBitmap(bitmap);
						}
					}, 300);
					
					
					break;
				case MotionEvent.ACTION_MOVE:break;
				}
				return true;
			}
		});
		
		oneKeyView.setResourceID(R.dimen.notification_action_icon_size, octan.kola.base.R.attr.contentInsetEnd, getResources().getColor(R.id.snackbar_text),getResources().getColor(R.id.com_facebook_button_xout));
		
		oneKeyView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callback != null)
				{
					callback.onToolChanged(TBeautyAdjustScrollView.MainToolState.OneKey);
				}
			}
		});
		 
		actionBar.setOnAcceptListener(new ProEidtActionBarView.OnAcceptListener() {
			
			@Override
			public void onCancel() {
				if(callback != null){
					callback.onCancel();
				}
			}
			
			@Override
			public void onAccept() {
				// The overlay is shown before the host processes the bitmap; onResume hides it
				// again.
				showWaiting();

				if(callback != null && bitmap != null){
					callback.onAccept(bitmap);
				}
			}

			@Override
			public void onRedo() {
				// Undo and redo do not change the image shown here; the bitmap taken from history
				// goes to the host through onCompare.
				if(!EditHistoryManager.getInstance().canRedo()){
					return;
				}
				Bitmap bitmap = EditHistoryManager.getInstance().getRedoBitmap();
				if(callback!= null){
					callback.onCompare(bitmap);
				}
			}

			@Override
			public void onUndo() {
				if(!EditHistoryManager.getInstance().canUndo()){
					return;
				}
				Bitmap bitmap = EditHistoryManager.getInstance().getUndoBitmap();
				if(callback != null){
					callback.onCompare(bitmap);
				}
			}
		});

		// Tool picks from the main panel are passed to the host without any change.
		mainScrollView.setCallback(new TBeautyAdjustScrollView.Callback() {
			
			@Override
			public void onToolSelected(TBeautyAdjustScrollView scroll, TBeautyAdjustScrollView.MainToolState state) {
				if(callback != null){
					callback.onToolChanged(state);
				}
			}
		});
		if(!initialized)
			showWaiting();
	    return view;
	}

	private void showWaiting(){
		waitingContainer.setVisibility(View.VISIBLE);
	}
	private void hideWaiting(){
		waitingContainer.setVisibility(View.GONE);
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
		// Clears the overlay raised by onCreateView or by accept when the fragment comes back to
		// the foreground.
		hideWaiting();
		super.onResume();
	}
	
}
