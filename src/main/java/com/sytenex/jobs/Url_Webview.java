/*
 * Shows the page named by the "myurl" intent extra in a WebView with JavaScript enabled, with a
 * banner ad below it and a back image that closes the screen.
 */
package com.sytenex.jobs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("SetJavaScriptEnabled")
public class Url_Webview extends Activity {

	private WebView webView;
	private ProgressBar progressBar;
	private ImageView back_button;

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.url_webview);

		webView = (WebView) findViewById(R.id.webView1);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		back_button = (ImageView) findViewById(R.id.url_back);

		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		String url = getIntent().getStringExtra("myurl");

		// The client is set before loadUrl, so the first page's callbacks already reach
		// UrlWebViewClient.
		webView.setWebViewClient(new UrlWebViewClient());
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);

		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	public class UrlWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Nothing here shows the bar again, so later page loads show no progress indicator.
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every clicked link loads inside this same WebView; returning true tells the WebView
			// the app has handled the URL.
			view.loadUrl(url);
			webView.getSettings().setJavaScriptEnabled(true);
			return true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
