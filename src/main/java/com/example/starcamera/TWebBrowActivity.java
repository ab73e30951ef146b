/*
 * Fills the full-screen window with a WebView and loads the extra's address; the plain
 * WebViewClient keeps link taps inside this view instead of handing them to another browser.
 */
package com.example.starcamera;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinedor.starcamera.main.FullscreenActivity;

/** The in-app browser: shows the address in the "webUriString" extra. */
public class TWebBrowActivity extends FullscreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("webUriString"));
    }
}
