/*
 * Drives the story pager, SingleMenuItemActivity, over the five stories of the top sample feed.
 * The list is loaded from the saved sample before each test. Each test then opens the pager at a
 * row position through the postion extra and checks its page counter, its current item and the
 * pages it holds.
 */
package com.taldavo.searchenginetopstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StoryPagerTest {

	@Before
	public void loadTheTopStories() throws Exception {
		Feeds.prefetched("news_topstories", Feeds.sample("INtopNews"));
		Feeds.topStories();
	}

	static SingleMenuItemActivity open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleMenuItemActivity.class);
		// The extra key is spelled postion, the same key TopStoriesTest reads from the list's row
		// taps.
		return Robolectric.buildActivity(SingleMenuItemActivity.class, intent.putExtra("postion", position)).setup().get();
	}

	static String pressed(SingleMenuItemActivity pager, View button) {
		button.performClick();
		return pager.Pagecount.getText().toString();
	}

	@Test
	public void counterAndButtonsFollowTheShownStory() {
		SingleMenuItemActivity first = open(0);
		// The counter is one-based: position 0 shows 1 of 5.
		assertEquals("1 of 5", first.Pagecount.getText().toString());
		assertEquals("2 of 5", pressed(first, first.next));
		assertEquals(1, first.pager.getCurrentItem());
		assertEquals("1 of 5", pressed(first, first.previous));
		// Pressing previous on the first story leaves it in place rather than wrapping around.
		assertEquals("1 of 5", pressed(first, first.previous));
		assertEquals(0, first.pager.getCurrentItem());
		// Four presses from position 0 reach index 4, the last story.
		for (int i = 0; i < 4; i++)
			first.next.performClick();
		assertEquals("5 of 5", first.Pagecount.getText().toString());
		// After paging to the end only two fragments remain, the shown story and its neighbour, so
		// earlier pages are not kept.
		assertEquals(2, first.getSupportFragmentManager().getFragments().stream().filter(f -> f != null).count());

		SingleMenuItemActivity middle = open(2);
		assertEquals("3 of 5", middle.Pagecount.getText().toString());
		assertEquals("4 of 5", pressed(middle, middle.next));
		assertEquals("3 of 5", pressed(middle, middle.previous));
		assertEquals("2 of 5", pressed(middle, middle.previous));

		SingleMenuItemActivity last = open(4);
		assertEquals("5 of 5", last.Pagecount.getText().toString());
		// Pressing next on the last story leaves it in place, just as previous does on the first.
		assertEquals("5 of 5", pressed(last, last.next));
		assertEquals("4 of 5", pressed(last, last.previous));
		assertEquals(3, last.pager.getCurrentItem());
	}

	@Test
	public void pageChangeWithNoNetworkSaysNetworkProblemAndCloses() {
		SingleMenuItemActivity pager = open(1);
		// The network is taken down after the pager opens, so only the next page change meets the
		// outage.
		Feeds.offline();
		pager.next.performClick();
		assertEquals("Network Problem !", ShadowToast.getTextOfLatestToast());
		assertTrue(pager.isFinishing());
	}

	@Test
	public void storyPageShowsHeadlineAndDateAndLoadsTheStoryOrTheErrorPage() throws Exception {
		SingleMenuItemActivity pager = open(1);
		View page = null;
		// The pager's children need not be in position order and include neighbouring pages, so
		// the page is found by its headline.
		for (int i = 0; i < pager.pager.getChildCount(); i++)
			if ("Parliament passes new railway budget".equals(Feeds.text(pager.pager.getChildAt(i), R.id.headlines).toString()))
				page = pager.pager.getChildAt(i);
		assertEquals("Sun, 13 Dec 2026 02:30:00 GMT", Feeds.text(page, R.id.pubdate).toString());
		WebView web = (WebView) page.findViewById(R.id.webView1);
		final ShadowWebView shadow = shadowOf(web);
		final View bar = page.findViewById(R.id.progressBar1);
		// The page loads its story in the background, so this waits until the web view has a url
		// and the progress bar is gone.
		Feeds.waitFor(() -> shadow.getLastLoadedUrl() != null && bar.getVisibility() == View.GONE);
		assertEquals("http://example.com/INtopNews/2", shadow.getLastLoadedUrl());

		// Reports a load failure through the page's own WebViewClient, which must switch to the
		// error page held in the app's assets and blank the headline and date.
		shadow.getWebViewClient().onReceivedError(web, -2, "unreachable", "http://example.com/INtopNews/2");
		assertEquals("file:///android_asset/Error.html", shadow.getLastLoadedUrl());
		assertEquals("", Feeds.text(page, R.id.headlines).toString());
		assertEquals("", Feeds.text(page, R.id.pubdate).toString());
	}
}
