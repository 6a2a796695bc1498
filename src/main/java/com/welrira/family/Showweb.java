/*
 * Web page screen driven by two intent extras. JavaScript is on, and a plain WebViewClient keeps
 * links loading inside this view instead of handing them to a browser.
 */
package com.welrira.family;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the web page of the extra "pageurl" under the header of the extra "title".
 */
public class Showweb extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showweb);
		((TextView) findViewById(R.id.header_text)).setText(getIntent().getStringExtra("title"));
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("pageurl"));
	}
}
