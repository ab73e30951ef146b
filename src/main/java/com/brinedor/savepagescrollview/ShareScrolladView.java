/*
 * Builds, in code, a vertical list inside the scroll view with one button per TYPES row; each
 * button is tagged with its row's key and reports that key when tapped. A red "NEW" label follows
 * the sync_instagram button. The label's visibility starts from the stored "InstagramNew" setting,
 * which defaults to true, and setInstagramNewViewVisibility changes it later.
 */
package com.brinedor.savepagescrollview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.AppSettings;
import unnamed.ShareActionCallback;

/** The share screen's list of networks: a button per share type, each reporting its type to the callback. */
public class ShareScrolladView extends ScrollView {
    /**
     * Each row holds a key, which is sent to the callback and set as the button's tag, followed by
     * the label shown on the button; buttons appear in row order.
     */
    private static final String[][] TYPES = {
            {"sync_facebook", "Facebook"}, {"sync_instagram", "Instagram"}, {"sync_twitter", "Twitter"},
            {"sync_tumblr", "Tumblr"}, {"sync_sina", "Sina Weibo"}, {"sync_qqzone", "QQ Zone"},
            {"sync_qqweibo", "QQ Weibo"}, {"sync_qq", "QQ"}, {"sync_moment", "Moments"},
            {"sync_wechat", "WeChat"}, {"sync_line", "LINE"}, {"sync_more", "More"}};

    private final LinearLayout list;
    private final TextView instagramNew;
    private ShareActionCallback callback;

    public ShareScrolladView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        instagramNew = new TextView(context);
        instagramNew.setText("NEW");
        instagramNew.setTextColor(Color.RED);
        // Each click listener captures its own row through this final loop variable.
        for (final String[] type : TYPES) {
            Button button = new Button(context);
            button.setText(type[1]);
            button.setTag(type[0]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Only the key is passed; the second argument is always null here.
                        callback.onShareAction(type[0], null);
                    }
                }
            });
            list.addView(button);
            // The label is added right after its button, so it sits just below that entry.
            if (type[0].equals("sync_instagram")) {
                list.addView(instagramNew);
            }
        }
        // Runs after the label is added, so a false setting hides it from the start; GONE also
        // frees its space in the list.
        setInstagramNewViewVisibility(AppSettings.getBoolean("InstagramNew", true));
    }

    public void setCallback(ShareActionCallback callback) {
        this.callback = callback;
    }

    public void setLayoutBackground(int color) {
        // Colours the inner list, not the scroll view itself.
        list.setBackgroundColor(color);
    }

    public void setInstagramNewViewVisibility(boolean visible) {
        instagramNew.setVisibility(visible ? VISIBLE : GONE);
    }
}
