/*
 * Follows the first category to its second message and starts the pager with that intent. The test
 * checks the title and the page shown, then jumps to the third page. It checks that share offers
 * that page's text in quotes through a chooser, and that back closes the screen.
 */
package com.zenberen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class SmsPagerViewTest extends AppTest {

	@Test
	public void opensAtTheClickedMessageAndSharesTheCurrentPage() throws Exception {
		SmsCollectionActivity home = categories();
		SmsListActivity messages = messages(click(home, home.listSmsCateory, 0));
		SmsPagerView pager = start(SmsPagerView.class, click(messages, messages.listSmsList, 1));
		assertEquals("Good Morning", pager.textTitle.getText().toString());
		assertEquals(1, pager.viewPager.getCurrentItem());
		assertEquals("Good morning! Coffee first, then the world.", shownPage(pager.viewPager));

		// Passing false skips the scroll animation, so the new page is in place without running
		// the looper.
		pager.viewPager.setCurrentItem(2, false);
		assertEquals("May your morning be as bright as your smile.", shownPage(pager.viewPager));
		pager.imgShare.performClick();
		Intent chooser = shadowOf(pager).getNextStartedActivity();
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("\"May your morning be as bright as your smile.\"", share.getStringExtra(Intent.EXTRA_TEXT));

		assertBackCloses(pager);
	}

	/** The text of the page the pager now shows: the one laid out where it has scrolled to. */
	static String shownPage(ViewPager viewPager) {
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			View page = viewPager.getChildAt(i);
			// Neighbour pages are laid out beside the shown one; only the shown page starts at the
			// scroll offset. For example, at item 2 with page width w, scrollX is 2w and so is
			// that page's left. Zero width skips pages not laid out yet.
			if (page.getWidth() > 0 && page.getLeft() == viewPager.getScrollX())
				return ((TextView) page).getText().toString();
		}
		// Null when no laid-out page lines up with the scroll offset.
		return null;
	}
}
