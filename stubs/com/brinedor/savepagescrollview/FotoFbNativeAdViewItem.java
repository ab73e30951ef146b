package com.brinedor.savepagescrollview;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the frame that would hold a native ad; no ad service is rebuilt here, so it stays empty. */
public class FotoFbNativeAdViewItem extends FrameLayout {
    public FotoFbNativeAdViewItem(Context context) {
        super(context);
    }
}
