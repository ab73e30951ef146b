/*
 * Shows one camera filter choice: the constructor inflates the child layout and caches the icon,
 * label, selection frame and progress views, which the setters then update. The label text doubles
 * as the stored filter name, and the icon view's tag holds the filter path.
 */
package com.brinedor.beautyui.secnewui.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import pro.us.sdk.R;

public class CameraFilterItemView extends FrameLayout {

	public CameraFilterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflate.inflate(R.attr.dividerHorizontal,this,true);
		mResIcon = findViewById(com.beauty.f7cam.R.id.item_icon);
		mResText = findViewById(com.beauty.f7cam.R.id.item_text);
		mState = findViewById(com.beauty.f7cam.R.id.item_state);

		mFilterView = findViewById(com.beauty.f7cam.R.id.ly_item_view);
		mProgressView = findViewById(com.beauty.f7cam.R.id.item_progress);

	}

	/**
	 * Also clears the view's selected state; filterName must not be null, and any case of "aditem"
	 * leaves an empty label, so getFilterName then returns an empty string.
	 */
	public void setFilterName(String filterName) {
		setSelected(false);

		// ad items show no label
		if(filterName.equalsIgnoreCase("aditem")){

			mResText.setText("");
		}
		else
		{
			mResText.setText(filterName);
		}

	}

 	public void setFilterIcon(Bitmap bitmap) {

		// A null bitmap keeps whatever icon was set before.
		if (bitmap!=null) {

			BitmapDrawable d=new BitmapDrawable(getResources(), bitmap);

			mResIcon.setBackgroundDrawable(d);
		}

  	}

	public void setBgColor(int bgColor){

		mState.setBackgroundColor(bgColor);

	}

	public String getFilterName(){

		return mResText.getText().toString();
	}

	public void setFilterPath(String strPath){

		// Kept only as a tag; nothing here reads it back.
		mResIcon.setTag(strPath);
	}

	public void setIsSelected(boolean isSelected, boolean progressVisible){

		if (isSelected==true) {

			mState.setVisibility(View.VISIBLE);
			if (progressVisible==false)
				mProgressView.setVisibility(View.INVISIBLE);
			else
				mProgressView.setVisibility(View.VISIBLE);
		}
		else
		{
 			// Deselecting leaves the progress view's visibility as it was.
 			mState.setVisibility(View.INVISIBLE);
		}

	}

	private FrameLayout mState;
	private ImageView mResIcon;
	private TextView mResText;
	private FrameLayout mFilterView;
	private ImageView mProgressView;


}
