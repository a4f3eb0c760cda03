/*
 * Starts whichever activity the manifest declares as launcher and waits for its Loading... dialog
 * to close. It then checks the three options: their labels, and that Share App has a typeface.
 * Tapping the collection option must open the category screen with the slide_right_left enter
 * animation. Sharing the app goes through a Share Via chooser with a store details link, and More
 * Apps opens a market search.
 */
package com.zenberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTest {

	@Test
	public void launcherShowsThreeOptionsThatStartTheirJobs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the package's launch intent, so the test needs no hard-coded splash
		// class.
		Activity splash = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		final AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading...", shadowOf(loading).getTitle().toString());
		// The options are used only after the work behind the dialog has finished.
		waitFor(() -> !loading.isShowing());

		TextView collection = (TextView) splash.findViewById(R.id.textSmsCollection);
		TextView moreApps = (TextView) splash.findViewById(R.id.textMoreApps);
		TextView shareApp = (TextView) splash.findViewById(R.id.textShareApp);
		assertEquals("SMS Collection", collection.getText().toString());
		assertEquals("More Apps", moreApps.getText().toString());
		assertEquals("Share App", shareApp.getText().toString());
		// Only checks that some typeface is set, not which one.
		assertNotNull(shareApp.getTypeface());

		collection.performClick();
		// getNextStartedActivity takes the oldest pending intent off the queue, so each click's
		// intent is read before the next click.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SmsCollectionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(R.anim.slide_right_left, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());

		shareApp.performClick();
		next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, next.getAction());
		assertEquals("Share Via", next.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = next.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Share", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the end of the link is checked, so its host is left open.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store/apps/details?id=com.zenberen"));

		moreApps.performClick();
		next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("market://search?q=pub:ExampleStudio", next.getDataString());
	}
}
