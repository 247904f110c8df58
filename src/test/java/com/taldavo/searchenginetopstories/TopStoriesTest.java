/*
 * Checks the top stories list against the sample feeds served by a FeedServer, with the top feed
 * also saved before each test. It covers the rows shown and their survival across rotation, and
 * the three tabs reloading the list and moving the highlight. It also covers the fallback to a
 * saved feed, closing on an empty feed or a cancelled progress dialog, and the row tap that opens
 * the pager.
 */
package com.taldavo.searchenginetopstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class TopStoriesTest {

	/**
	 * The top sample's five items in feed order, each as Feeds.rows prints it: title, date and
	 * category.
	 */
	static final String TOP_ROWS = "Monsoon rains arrive early in Kerala | Mon, 14 Dec 2026 01:30:00 GMT | Weather\n"
			+ "Parliament passes new railway budget | Sun, 13 Dec 2026 02:30:00 GMT | Politics\n"
			+ "Sensex closes at a record high | Sat, 12 Dec 2026 03:30:00 GMT | Markets\n"
			+ "Cricket board names squad for home series | Fri, 11 Dec 2026 04:30:00 GMT | Sports\n"
			+ "Metro line opens in Pune | Thu, 10 Dec 2026 05:30:00 GMT | City\n";

	FeedServer server;

	@Before
	public void serve() throws Exception {
		server = Feeds.serve();
		Feeds.prefetched("news_topstories", Feeds.sample("INtopNews"));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void listShowsTitleDateAndCategoryAndKeepsThemOnRotation() throws Exception {
		ActivityController<TopStories> controller = Robolectric.buildActivity(TopStories.class).setup();
		Feeds.loaded(controller.get());
		assertEquals(TOP_ROWS, Feeds.rows(controller.get().lv));
		assertTrue(!controller.get().dialog.isShowing());

		Object adapter = controller.get().lv.getAdapter();
		// recreate stands in for a rotation: the same adapter must come back and no new download
		// may start, which a null downloader shows.
		controller.recreate();
		assertSame(adapter, controller.get().lv.getAdapter());
		assertNull(controller.get().downloader);
		// Robolectric lays out no list rows on its own; populateItems does, so performItemClick
		// has a row to click.
		shadowOf(controller.get().lv).populateItems();
		shadowOf(controller.get().lv).performItemClick(1);
		assertEquals(1, shadowOf(controller.get()).getNextStartedActivity().getIntExtra("postion", -1));
	}

	@Test
	public void feedWithNoItemsSaysNetworkProblemAndCloses() throws Exception {
		// Overwrites the saved top feed with a channel that has no items.
		Feeds.prefetched("news_topstories", "<rss><channel><title>Top News</title></channel></rss>");
		TopStories top = Feeds.topStories();
		assertEquals("Network Problem !", ShadowToast.getTextOfLatestToast());
		assertTrue(top.isFinishing());
	}

	@Test
	public void cancellingTheProgressDialogCloses() throws Exception {
		TopStories top = Robolectric.buildActivity(TopStories.class).setup().get();
		top.dialog.cancel();
		// Dialog.cancel delivers its cancel message through the main looper, so the looper is
		// idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(top.isFinishing());
	}

	@Test
	public void tabsReloadTheListFromTheirFeedAndHighlightTheChosenTab() throws Exception {
		TopStories top = Feeds.topStories();
		top.world.performClick();
		// the list view's count must follow its adapter's data while the new feed downloads
		assertEquals(top.lv.getAdapter().getCount(), top.lv.getCount());
		// Here the download has finished but its posted result has not run yet, and the counts
		// must still agree.
		top.downloader.get();
		assertEquals(top.lv.getAdapter().getCount(), top.lv.getCount());
		Feeds.loaded(top);
		assertEquals("Leaders meet for climate talks | Mon, 14 Dec 2026 01:30:00 GMT | World\n"
				+ "Ferry service resumes after storm | Sun, 13 Dec 2026 02:30:00 GMT | World\n", Feeds.rows(top.lv));
		assertHighlighted(top.world, top.topstories, top.india);

		top.india.performClick();
		Feeds.loaded(top);
		assertEquals("Nepal opens new border crossing | Mon, 14 Dec 2026 01:30:00 GMT | South Asia\n"
				+ "Sri Lanka tea exports rise | Sun, 13 Dec 2026 02:30:00 GMT | South Asia\n", Feeds.rows(top.lv));
		assertHighlighted(top.india, top.topstories, top.world);
		// Util.menuItems holds only the South Asia feed's two stories, so switching tabs replaces
		// the shared list rather than adding to it.
		assertEquals(2, Util.menuItems.size());

		top.topstories.performClick();
		Feeds.loaded(top);
		assertEquals(TOP_ROWS, Feeds.rows(top.lv));
		assertHighlighted(top.topstories, top.world, top.india);
	}

	@Test
	public void indiaTabShowsItsPrefetchedFeedWhenItsAddressIsUnreachable() throws Exception {
		TopStories top = Feeds.topStories();
		// With the server stopped, the India tab's download fails, so the list can show only the
		// news_asia file saved just below.
		server.stop();
		Feeds.prefetched("news_asia", "<rss><channel><item><title>Saved story</title><pubDate>Sat, 12 Dec 2026</pubDate>"
				+ "<category>Saved</category></item></channel></rss>");
		top.india.performClick();
		Feeds.loaded(top);
		assertEquals("Saved story | Sat, 12 Dec 2026 | Saved\n", Feeds.rows(top.lv));
	}

	@Test
	public void rowTapOpensTheStoryPagerAtThatRow() throws Exception {
		TopStories top = Feeds.topStories();
		shadowOf(top.lv).populateItems();
		shadowOf(top.lv).performItemClick(2);
		Intent story = shadowOf(top).getNextStartedActivity();
		assertEquals(SingleMenuItemActivity.class.getName(), story.getComponent().getClassName());
		assertEquals(2, story.getIntExtra("postion", -1));
	}

	static void assertHighlighted(TextView chosen, TextView... others) {
		// Compares the resource each background was inflated from: select_tittle for the chosen
		// tab and unselect_tittle for the others.
		assertEquals(R.drawable.select_tittle, shadowOf(chosen.getBackground()).getCreatedFromResId());
		for (TextView other : others)
			assertEquals(R.drawable.unselect_tittle, shadowOf(other.getBackground()).getCreatedFromResId());
	}
}
