/*
 * Base for the Robolectric screen tests. Before each test it serves stubs/data.json from a local
 * ContentServer, points CommonObject.baseUrl at it and clears the ad units in Utils; after each
 * test it stops the server. The helpers start a screen through its whole lifecycle and then poll
 * the main looper until its list adapter is set. They can also click rows and read the intent each
 * click starts.
 */
package com.zenberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.smscollection.object.CommonObject;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ContentServer;

/** Starts the stand-in content server for each test and drives screens as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = new ContentServer("stubs/data.json");
		CommonObject.baseUrl = server.baseUrl();
		// Clearing both arrays means no test sees ad units left over from an earlier one.
		Utils.bannerAds = null;
		Utils.fullScreenAds = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, while AsyncTasks work in the background. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Waits at most ten seconds. Each pass sleeps 10 ms, then idles the main looper so results
		// that background tasks posted get delivered.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static SmsCollectionActivity categories() throws Exception {
		final SmsCollectionActivity home = start(SmsCollectionActivity.class, null);
		// The adapter is set only after a successful answer is handled. A test whose answer fails
		// would time out here.
		waitFor(() -> home.listSmsCateory.getAdapter() != null);
		return home;
	}

	static SmsListActivity messages(Intent intent) throws Exception {
		final SmsListActivity messages = start(SmsListActivity.class, intent);
		waitFor(() -> messages.listSmsList.getAdapter() != null);
		return messages;
	}

	static String text(ListView list, int position) {
		// Message rows are read through R.id.textCategoryName as well.
		TextView text = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textCategoryName);
		return text.getText().toString();
	}

	/** Clicks a list row and returns the intent of the screen it started. */
	static Intent click(Activity activity, ListView list, int position) {
		// A freshly built row view stands in for the clicked view, and the row index is passed as
		// both position and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertBackCloses(Activity activity) {
		activity.findViewById(R.id.imgBack).performClick();
		assertTrue(activity.isFinishing());
		// Back must both finish the screen and request the slide_left_right exit animation.
		assertEquals(R.anim.slide_left_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}
}
