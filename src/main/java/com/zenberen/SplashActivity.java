/*
 * Shows the start menu with three text entries: open the category list, share a link to the app,
 * or search the app store for more apps. onCreate reads the screen size and starts
 * GetScreenParameter. That task shows a progress dialog and subtracts the estimated status bar and
 * title bar heights from heightScreen in the background. It then dismisses the dialog and calls
 * init. The menu entries get their typeface and click listener only in init, so they do not
 * respond until the task has finished.
 */
package com.zenberen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplashActivity extends Activity implements
		View.OnClickListener {

	TextView textSmsCollection, textMoreApps, textShareApp;
	private DisplayMetrics metrics;
	private int orientation;
	private int statusBarHeight;
	private int titleBarHeight;
	private int widthScreen;
	private int heightScreen;
	LinearLayout.LayoutParams llMargin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		setDisplayParameter();
	}

	void init() {
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "lcaling.TTF");
		textSmsCollection = (TextView) findViewById(R.id.textSmsCollection);
		textMoreApps = (TextView) findViewById(R.id.textMoreApps);
		textShareApp = (TextView) findViewById(R.id.textShareApp);
		textSmsCollection.setTypeface(typeFace);
		textMoreApps.setTypeface(typeFace);
		textShareApp.setTypeface(typeFace);
		
		// Set Listener
		textSmsCollection.setOnClickListener(this);
		textMoreApps.setOnClickListener(this);
		textShareApp.setOnClickListener(this);
	}

	/**
	 * Stores the raw pixel width and height from the default display's metrics before starting the
	 * task, which reads both metrics and heightScreen.
	 */
	public void setDisplayParameter() {
		try {
			Display display = getWindowManager().getDefaultDisplay();
			metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			widthScreen = metrics.widthPixels;
			heightScreen = metrics.heightPixels;
			new GetScreenParameter().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always returns 0, so only the status bar estimate is subtracted from the height.
	 */
	public int getTitleBarHeight() {
		return 0;
	}

	// Estimated status bar height in pixels for the screen density
	public int getStatusBarHeight() {

		// The default of 25 is kept for any density other than low, medium or high; for example, a
		// high-density screen gives 38, so a height of 1280 becomes 1242.
		int statusBarHeight = 25;

		try {
			switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_HIGH:
				statusBarHeight = 38;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				statusBarHeight = 25;
				break;
			case DisplayMetrics.DENSITY_LOW:
				statusBarHeight = 19;
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
			// If metrics is still null, as when this runs before setDisplayParameter, the
			// exception path yields an estimate of 0.
			statusBarHeight = 0;
		}
		return statusBarHeight;

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id, since all three menu texts share this one listener, which
		// init assigns.
		switch (v.getId()) {
		case R.id.textSmsCollection:
			Intent intent = new Intent(SplashActivity.this,SmsCollectionActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_left, R.anim.slide_left_tominus_left);
			break;
		case R.id.textShareApp:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// The package name is read at runtime, so the shared store link always carries the
			// installed app's own id.
			String shareBody = "Get cozy as we take you through different tips"+"\n\n"+"https://play.google.com/store/apps/details?id="
			+getPackageName();
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share Via"));
			break;
		case R.id.textMoreApps:
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			// Uses the market: URI scheme, which an installed store app handles as a publisher
			// search.
			marketIntent.setData(Uri.parse("market://search?q=pub:ExampleStudio"));
			startActivity(marketIntent);

			break;

		default:
			break;
		}
	}

	/**
	 * Computes the usable screen height off the UI thread while an indeterminate dialog is shown,
	 * then builds the menu once it is done.
	 */
	class GetScreenParameter extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				statusBarHeight = getStatusBarHeight();
				titleBarHeight = getTitleBarHeight();

				// For example, a medium-density screen 800 pixels high gives 800 − 25 − 0 = 775.
				heightScreen = (heightScreen - statusBarHeight - titleBarHeight);

			} catch (Exception e) {
				System.out.println("Error " + e);
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(SplashActivity.this,
						"Loading...", "Please Wait...", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// init sits outside the try, so the menu is still set up if dismissing the dialog
			// throws, and its listeners are attached only after the height has been computed.
			init();
		}
	}

}
