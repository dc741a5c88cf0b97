/*
 * Shows one game in a full-screen WebView, chosen by the "url" extra of the launching intent.
 * onCreate configures the WebView and its clients, applies the optional "orient" extra, then loads
 * a bundled HTML game from the assets when "url" equals a known game name, or loads the extra
 * itself as a web address. IronSource starts loading an interstitial at creation, and back presses
 * show that ad when it is ready before leaving the screen. The lifecycle methods forward pause,
 * resume and destroy to the WebView and to IronSource. The three FullscreenUiTask objects share
 * the handler, and postCreateRunnable is posted 100 ms after onPostCreate.
 */
package com.norravio.girlsgames;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.ironsource.mediationsdk.IronSource;
import com.wang.avi.AVLoadingIndicatorView;

import app.launch.FullscreenUiTask;
import app.launch.GameChromeClient;
import app.launch.GameWebViewClient;
import app.launch.InterstitialClosedListener;

public class FullscreenActivity extends AppCompatActivity {

	public static final int DEFAULT_VALUE = 0;

	public String pageUrl;
	public View controlsView;
	public WebView webView;
	public AVLoadingIndicatorView loadingIndicator;
	/**
	 * Built with no Looper argument while the activity is constructed on the main thread, so its
	 * posted tasks run on the main thread.
	 */
	public final Handler handler = new Handler();
	public final FullscreenUiTask hideRunnable = new FullscreenUiTask(this, 0);
	public final FullscreenUiTask showRunnable = new FullscreenUiTask(this, 1);
	public final FullscreenUiTask postCreateRunnable = new FullscreenUiTask(this, 2);

	/**
	 * Asset lookups go through the activity's Resources object, not through the base context.
	 */
	@Override
	public final AssetManager getAssets()
	{
		return getResources().getAssets();
	}

	@Override
	public final void onBackPressed() {
		// While an ad is ready, back shows it instead of leaving, so the activity is only closed
		// by back when no interstitial is available.
		if(IronSource.isInterstitialReady())
			IronSource.showInterstitial("DefaultInterstitial");
		else
			super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen);

		// Starts fetching the interstitial at creation, so one can be ready by the time the user
		// first presses back.
		IronSource.loadInterstitial();

		controlsView = findViewById(R.id.fullscreen_content_controls);


		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Holds either a bundled game's name, matched exactly in the switch below, or a web
		// address.
		pageUrl = bundle.getString("url");
		String orient = bundle.getString("orient");

		bundle.getString("msa");
		bundle.getString("sa");


		webView=findViewById(R.id.wv);
		loadingIndicator = findViewById(R.id.avi);

		WebSettings settings = webView.getSettings();
		// Cached copies are used whenever present, even if expired, and the network is only used
		// on a cache miss.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setLoadsImagesAutomatically(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setGeolocationEnabled(true);
		// The bundled games load from file URLs; the default branch turns this off again before
		// loading a web address.
		settings.setAllowFileAccessFromFileURLs(true);
		webView.setBackgroundColor(Color.BLACK);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		webView.getSettings().setSaveFormData(true);
		webView.setWebChromeClient(new GameChromeClient(this));
		webView.setWebViewClient(new GameWebViewClient(this));
		// A 1 percent initial scale, together with the wide view port and overview mode, zooms the
		// page out so it fits the screen width.
		webView.setInitialScale(1);
		// A missing orient extra, or any value other than "land" or "port", leaves the requested
		// orientation unchanged.
		if(orient != null) {
			if (orient.equals("land")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (orient.equals("port")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		// Bundled games are loaded from the assets, anything else as a URL
		switch(pageUrl)
		{
			case "Jelly Match 3":
				webView.loadUrl("file:///android_asset/Jelly Match 3/index.html");
				break;

			case "Memory Game":
				webView.loadUrl("file:///android_asset/Memory Game/index.html");
				break;

			case "Tic Tac Toe":
				webView.loadUrl("file:///android_asset/Tic Tac Toe/index.html");
				break;
			case "Flappy Ball":
				webView.loadUrl("file:///android_asset/Flappy Ball/index.html");
				break;

			case "Flappy Bounce":
				webView.loadUrl("file:///android_asset/Flappy Bounce/index.html");
				break;

			case "Cartoon Candy - Match3":
				webView.loadUrl("file:///android_asset/Cartoon Candy - Match3/index.html");
				break;

			case "Eat or Not":
				webView.loadUrl("file:///android_asset/Eat or Not/index.html");
				break;

			case "Pin Throw":
				webView.loadUrl("file:///android_asset/Pin Throw/index.html");
				break;

			case "Pool 8 Ball":
				webView.loadUrl("file:///android_asset/Pool 8 Ball/index.html");
				break;

			case "Fill Glass":
				webView.loadUrl("file:///android_asset/Fill Glass/index.html");
				break;

			case "Basket Shot":
				webView.loadUrl("file:///android_asset/Basket Shot/index.html");
				break;

			case "Crazy Colors":
				webView.loadUrl("file:///android_asset/Crazy Colors/index.html");
				break;

			case "Draw In":
				webView.loadUrl("file:///android_asset/Draw In/index.html");
				break;

			case "Professor Bubble":
				webView.loadUrl("file:///android_asset/Professor Bubble/index.html");
				break;

			case "Connect Lines":
				webView.loadUrl("file:///android_asset/Connect Lines/index.html");
				break;
			case "Solve The Cube":
				webView.loadUrl("file:///android_asset/Solve The Cube/index.html");
				break;
			case "Mummy Candies":
				webView.loadUrl("file:///android_asset/Mummy Candies/index.html");
				break;
			case "Brick Breaker Unicorn":
				webView.loadUrl("file:///android_asset/Brick Breaker Unicorn/index.html");
				break;

			default:
				settings.setAllowFileAccessFromFileURLs(false);
				webView.loadUrl(pageUrl);
		}
		// The interstitial shown from onBackPressed reports its events to this listener, which is
		// given this activity.
		IronSource.setInterstitialListener(new InterstitialClosedListener(this, 8));
	}

	@Override
	public final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Run the delayed UI task shortly after the activity has been created.
		handler.removeCallbacks(postCreateRunnable);
		// The removal just before keeps at most one copy pending if onPostCreate runs again.
		handler.postDelayed(postCreateRunnable, 100);

	}

	@Override
	public final void onResume() {
		super.onResume();
		// Resumes the rendering and JavaScript timers stopped in onPause; IronSource gets matching
		// resume and pause calls.
		webView.onResume();
		IronSource.onResume(this);
	}


	@Override
	public final void onPause() {
		//WebView.onPause() stops WebView's rendering and JavaScript timer to reduce CPU usage
		super.onPause();
		webView.onPause();
		IronSource.onPause(this);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// After destroy the WebView must not be used again.
		webView.destroy();
	}


	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			// Navigate up to the parent activity
			Intent upIntent = NavUtils.getParentActivityIntent(this);
			if (upIntent == null) {
				throw new IllegalArgumentException("Activity " +
						getClass().getSimpleName() +
						" does not have a parent activity name specified." +
						" (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data> " +
						" element in your manifest?)");
			}
			// Brings the declared parent activity back and finishes this one.
			NavUtils.navigateUpTo(this, upIntent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}


	}
}
