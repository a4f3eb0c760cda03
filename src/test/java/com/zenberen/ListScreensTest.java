/*
 * Drives the category and message screens against the local server. The tests cover the path from
 * categories to messages to the pager, a stopped server, error-status and status-less answers, a
 * restored screen with no loaded data, and leaving while requests are pending. The screens both
 * fill and read the shared CommonObject.category and CommonObject.smsList, so tests edit or clear
 * those fields to steer the next request.
 */
package com.zenberen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.example.smscollection.object.CommonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class ListScreensTest extends AppTest {

	@Test
	public void categoriesOpenTheirMessagesWhichOpenThePager() throws Exception {
		SmsCollectionActivity home = categories();
		assertEquals(3, home.listSmsCateory.getAdapter().getCount());
		assertEquals("Friendship", text(home.listSmsCateory, 1));
		// The category answer also carries the ad units, which fill both Utils arrays.
		assertArrayEquals(new String[] {"banner-unit-0", "banner-unit-1", "banner-unit-2"}, Utils.bannerAds);
		assertArrayEquals(new String[] {"full-unit-0", "full-unit-1", "full-unit-2"}, Utils.fullScreenAds);

		Intent open = click(home, home.listSmsCateory, 1);
		assertEquals(SmsListActivity.class.getName(), open.getComponent().getClassName());
		// The intent carries only the row index, yet the message screen shows the category name,
		// so it looks the category up in CommonObject.category.
		assertEquals(1, open.getIntExtra("position", -1));

		SmsListActivity messages = messages(open);
		assertEquals("Friendship", messages.textTitle.getText().toString());
		assertEquals(2, messages.listSmsList.getAdapter().getCount());
		assertEquals("Friends are the family we choose.", text(messages.listSmsList, 1));

		Intent read = click(messages, messages.listSmsList, 1);
		assertEquals(SmsPagerView.class.getName(), read.getComponent().getClassName());
		// The pager receives the category name and the index of the clicked message.
		assertEquals("Friendship", read.getStringExtra("categoryname"));
		assertEquals(1, read.getIntExtra("position", -1));

		assertBackCloses(messages);
		assertBackCloses(home);
	}

	@Test
	public void noServerShowsTheErrorToastOnBothScreens() throws Exception {
		categories();
		// The first load fills CommonObject.category, which the message screen needs. With the
		// server stopped, each later request fails and adds exactly one toast.
		server.stop();
		start(SmsListActivity.class, new Intent().putExtra("position", 0));
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("Server Error. Please check network connection.", ShadowToast.getTextOfLatestToast());
		start(SmsCollectionActivity.class, null);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Server Error. Please check network connection.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nonSuccessStatusLeavesTheListsEmpty() throws Exception {
		categories();
		// No category in the data file has id 99, so the server answers status error with no data,
		// and the screen keeps its list without an adapter.
		CommonObject.category.data.get(0).id = "99";
		// Clearing smsList first lets the wait below tell when the new answer has been stored.
		CommonObject.smsList = null;
		SmsListActivity messages = start(SmsListActivity.class, new Intent().putExtra("position", 0));
		waitFor(() -> CommonObject.smsList != null);
		assertEquals("error", CommonObject.smsList.status);
		assertNull(messages.listSmsList.getAdapter());

		// The path then becomes unknown/category, which matches neither known path, so the server
		// answers status error.
		CommonObject.baseUrl = server.baseUrl() + "unknown/";
		CommonObject.category = null;
		SmsCollectionActivity home = start(SmsCollectionActivity.class, null);
		waitFor(() -> CommonObject.category != null);
		assertNull(home.listSmsCateory.getAdapter());
	}

	@Test
	public void anErrorPageOrAnAnswerWithoutStatusLeavesTheListsEmpty() throws Exception {
		categories();
		// Without the api path the request falls outside the server's context, so the HttpServer's
		// own not-found page comes back instead of JSON.
		CommonObject.baseUrl = server.baseUrl().replace("cips/api/", "");
		SmsListActivity messages = start(SmsListActivity.class, new Intent().putExtra("position", 0));
		// The loading dialog closing marks the end of each failed request.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		SmsCollectionActivity home = start(SmsCollectionActivity.class, null);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// An object with no status must leave both adapters unset too.
		home.parseJSONResponse("{}");
		messages.parseJSONResponse("{}");
		assertNull(home.listSmsCateory.getAdapter());
		assertNull(messages.listSmsList.getAdapter());
	}

	@Test
	public void screensRestoredWithoutTheirListsClose() {
		// With both shared answers null, as when a screen is restored without its data, each
		// screen finishes during its first lifecycle pass.
		CommonObject.category = null;
		CommonObject.smsList = null;
		assertTrue(start(SmsListActivity.class, new Intent().putExtra("position", 0)).isFinishing());
		assertTrue(start(SmsPagerView.class, new Intent().putExtra("position", 0)).isFinishing());
	}

	@Test
	public void leavingWhileLoadingClosesTheDialogAndDropsTheAnswer() throws Exception {
		// Loading categories first fills CommonObject.category, which the message screen needs to
		// start.
		categories();
		List<Runnable> requests = new ArrayList<>();
		// Queues the AsyncTask work instead of running it, so both requests stay pending while the
		// screens are torn down.
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		ActivityController<SmsCollectionActivity> home = Robolectric.buildActivity(SmsCollectionActivity.class).setup();
		ActivityController<SmsListActivity> messages = Robolectric.buildActivity(SmsListActivity.class,
				new Intent().putExtra("position", 0)).setup();
		home.pause().stop().destroy();
		messages.pause().stop().destroy();
		// Destroying a screen must dismiss its loading dialog.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
		// Running the queued requests only after destroy, then idling to deliver their results,
		// must still leave both lists unset.
		for (Runnable request : requests)
			request.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(home.get().listSmsCateory.getAdapter());
		assertNull(messages.get().listSmsList.getAdapter());
	}
}
