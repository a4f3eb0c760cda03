/*
 * Checks the banner strip on two screens. Once categories load, the home screen holds one AdView
 * with unit banner-unit-1, the second of the loaded units. After that unit is blanked, the message
 * screen still adds an AdView but leaves the strip hidden.
 */
package com.zenberen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AdsTest extends AppTest {

	@Test
	public void bannerShowsOnceLoadedAndAnEmptyUnitLoadsNothing() throws Exception {
		// Utils.bannerAds is still empty when the screen first asks for an ad.
		SmsCollectionActivity home = categories();
		// Idling runs the load that the stub ad posted to the main looper, so its listener has
		// fired before the visibility check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, home.lay_banner.getVisibility());
		assertEquals(1, home.lay_banner.getChildCount());
		assertEquals("banner-unit-1", ((AdView) home.lay_banner.getChildAt(0)).getAdUnitId());

		// Blanking index 1 after the first screen has loaded the units shows what an empty unit id
		// does on the next screen.
		Utils.bannerAds[1] = "";
		SmsListActivity messages = messages(new Intent().putExtra("position", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.lay_banner.getChildCount());
		assertEquals(View.GONE, messages.lay_banner.getVisibility());
	}
}
