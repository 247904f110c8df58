/*
 * Opens the top stories list from a saved feed and drives its share dialog through the apprequest
 * menu item. Online, each social button must start its network's screen and close the dialog.
 * Offline, each must only show a toast saying the server is unavailable.
 */
package com.taldavo.searchenginetopstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.socialnetworkAllinone.FacebookAndroidAPI;
import com.socialnetworkAllinone.LinkdinAndroidAPI;
import com.socialnetworkAllinone.TwitterAndroidAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

	/**
	 * Kept in the same order as the screens array in the first test, which pairs the two by index.
	 */
	static final int[] BUTTONS = { R.id.btn_social_facebook, R.id.btn_social_linkedin, R.id.btn_social_twitter };

	TopStories top;

	@Before
	public void openTopStories() throws Exception {
		Feeds.prefetched("news_topstories", Feeds.sample("INtopNews"));
		top = Feeds.topStories();
	}

	Dialog share() {
		shadowOf(top).clickMenuItem(R.id.apprequest);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void eachButtonOpensItsScreenAndCancelCloses() {
		Class<?>[] screens = { FacebookAndroidAPI.class, LinkdinAndroidAPI.class, TwitterAndroidAPI.class };
		for (int i = 0; i < BUTTONS.length; i++) {
			Dialog dialog = share();
			dialog.findViewById(BUTTONS[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each loop pass sees only
			// the screen its own click started.
			Intent screen = shadowOf(top).getNextStartedActivity();
			assertEquals(screens[i].getName(), screen.getComponent().getClassName());
			assertFalse(dialog.isShowing());
		}
		Dialog dialog = share();
		dialog.findViewById(R.id.btn_social_cancle).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void offlineEachButtonSaysTheServerIsNotAvailable() {
		Feeds.offline();
		Dialog dialog = share();
		for (int button : BUTTONS) {
			// Resetting here makes each assertion see its own button's toast, not one left from
			// the button before.
			ShadowToast.reset();
			dialog.findViewById(button).performClick();
			assertEquals("Server is not available", ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(top).getNextStartedActivity());
	}
}
