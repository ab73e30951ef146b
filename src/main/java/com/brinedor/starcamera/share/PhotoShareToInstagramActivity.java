/*
 * Closes at once unless the KSHARETOINSTAGRAM flag is set and the file decodes; otherwise it shows
 * the centre-square crop and finishes when ShareHelper reports back.
 */
package com.brinedor.starcamera.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.brinedor.starcamera.main.FullscreenActivity;

import unnamed.ShareHelper;

/** Crops the image in "kimageuri" to its centre square, shows it and shares it to Instagram. */
public class PhotoShareToInstagramActivity extends FullscreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uriString = getIntent().getStringExtra("kimageuri");
        // Only the URI's path part is read, so the extra must name a local file; a missing extra
        // or an undecodable file gives null.
        Bitmap image = uriString == null ? null : BitmapFactory.decodeFile(Uri.parse(uriString).getPath());
        if (!getIntent().getBooleanExtra("KSHARETOINSTAGRAM", false) || image == null) {
            finish();
            return;
        }
        int side = Math.min(image.getWidth(), image.getHeight());
        // Centre square: a 4000x3000 image gives side 3000 and a crop starting at x 500, y 0.
        Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(square);
        setContentView(preview);
        ShareHelper.shareBitmapToInstagram(this, square, "sync_instagram", null, null,
                new ShareHelper.OnShareFinishedListener() {
                    @Override
                    public void onShareFinished(boolean success, boolean userCanceled) {
                        // ShareHelper calls back directly after starting the share or failing, so
                        // the screen closes in either case.
                        finish();
                    }
                });
    }
}
