/*
 * Checks the launch path with a FeedServer running for each test. Splash must start the
 * RefreshData prefetch and then the top stories list. The prefetch must save each of the three
 * sample feeds under its app file name.
 */
package com.taldavo.searchenginetopstories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

import stubs.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	FeedServer server;

	@Before
	public void serve() throws Exception {
		server = Feeds.serve();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void splashStartsThePrefetchThenOpensTopStories() throws Exception {
		final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Robolectric records started services instead of running them, so this only checks which
		// service Splash asked for.
		Intent service = shadowOf(splash).getNextStartedService();
		assertEquals(RefreshData.class.getName(), service.getComponent().getClassName());

		Feeds.waitFor(() -> splash.isFinishing());
		assertEquals(TopStories.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void prefetchSavesTheThreeFeedsUnderTheirNames() throws Exception {
		// A recorded start never runs, so the service is built and started by hand, then waited on
		// until it stops itself.
		final ShadowService refresh = shadowOf(Robolectric.buildService(RefreshData.class).create().startCommand(0, 1).get());
		Feeds.waitFor(() -> refresh.isStoppedBySelf());
		Application app = RuntimeEnvironment.getApplication();
		// A null url skips the download and reads back only the saved file; for example, the
		// INtopNews sample must be stored as news_topstories.
		assertEquals(Feeds.sample("INtopNews"), new XMLParser(app).getXmlFromUrl(null, "news_topstories"));
		assertEquals(Feeds.sample("INworldNews"), new XMLParser(app).getXmlFromUrl(null, "world_news"));
		assertEquals(Feeds.sample("INsouthAsiaNews"), new XMLParser(app).getXmlFromUrl(null, "news_asia"));
	}
}
