/*
 * Activity that shows one bundled asset page in a WebView.
 */
package com.welrenix.havadurumu;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the help page that the "TUR" extra names, from the app's assets.
 */
public class help extends Activity{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        WebView webview = (WebView) findViewById(R.id.webview);
        webview.loadUrl("file:///android_asset/" + getIntent().getStringExtra("TUR"));
    }
    
}
