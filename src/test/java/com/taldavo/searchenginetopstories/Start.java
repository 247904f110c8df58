/*
 * Makes no assertions: each step prints what it produced, and only an exception or a timeout in
 * waitFor stops the run. The steps follow LaunchTest's order, but every started component is built
 * from the intent Splash actually sent.
 */
package com.taldavo.searchenginetopstories;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;

import stubs.FeedServer;

/**
 * The README's start, no test: launches Splash under Robolectric with the feed server on stubs/'
 * sample feeds, runs what it starts as the phone would (RefreshData, then TopStories after the
 * splash delay) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		FeedServer server = Feeds.serve();
		try {
			final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			// Reads the splash text from the first child of the content frame, which must be a
			// TextView for the cast to hold.
			ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
			System.out.println("Splash: " + ((TextView) content.getChildAt(0)).getText());
			Intent prefetch = shadowOf(splash).getNextStartedService();
			final ShadowService refresh = shadowOf(Robolectric.buildService(RefreshData.class, prefetch).create()
					.startCommand(0, 1).get());
			Feeds.waitFor(() -> refresh.isStoppedBySelf());
			// fileList lists the app-private files, which here are the feeds the prefetch saved.
			System.out.println("Prefetched: " + Arrays.toString(splash.fileList()));
			Feeds.waitFor(() -> splash.isFinishing());
			TopStories top = Robolectric.buildActivity(TopStories.class, shadowOf(splash).getNextStartedActivity())
					.setup().get();
			Feeds.loaded(top);
			System.out.println("[" + top.topstories.getText() + "]  " + top.world.getText() + "  " + top.india.getText());
			System.out.print(Feeds.rows(top.lv));
		} finally {
			// Stops the server even when a step throws.
			server.stop();
		}
	}
}
