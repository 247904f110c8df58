/*
 * Shared by the feed tests: serves and reads the sample feeds, saves a feed where the app's
 * fallback read finds it, opens the list and waits for it, renders rows as text and takes the
 * network down. Background work posts its results to the main looper, which Robolectric runs only
 * when idled, so loaded and waitFor idle it after waiting.
 */
package com.taldavo.searchenginetopstories;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.FeedServer;

/** Test helpers: the feed server on stubs/' sample feeds, the top stories list, and waiting for background work. */
public final class Feeds {

	/**
	 * A relative path, resolved against the directory the tests run in.
	 */
	public static final File SAMPLES = new File("stubs/feeds");

	public static FeedServer serve() throws Exception {
		return FeedServer.start(SAMPLES);
	}

	public static String sample(String feed) throws Exception {
		// Reads through XMLParser.read so that comparisons with the app's own reads use the same
		// UTF-8 decoding.
		return XMLParser.read(new FileInputStream(new File(SAMPLES, feed + ".xml")));
	}

	/** Saves xml in the app file name, as the prefetch does. */
	public static void prefetched(String name, String xml) throws Exception {
		// MODE_PRIVATE puts the file in the app's files directory, which is where XMLParser's
		// openFileInput reads from.
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE);
		out.write(xml.getBytes("UTF-8"));
		out.close();
	}

	/** Opens the top stories list as Splash does and waits for its feed. */
	public static TopStories topStories() throws Exception {
		TopStories top = Robolectric.buildActivity(TopStories.class,
				new Intent(RuntimeEnvironment.getApplication(), TopStories.class)).setup().get();
		loaded(top);
		return top;
	}

	/** Waits for the list's download, then runs what it posts to the screen. */
	public static void loaded(TopStories top) throws Exception {
		// get blocks until the download finishes; its result reaches the list only once the main
		// looper runs what the download posted.
		top.downloader.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each row of the list as its shown texts, "title | date | category". */
	public static String rows(ListView list) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build each row afresh, so the rows can be read
			// whether or not the list has laid them out.
			View row = list.getAdapter().getView(i, null, list);
			rows.append(text(row, R.id.name)).append(" | ").append(text(row, R.id.desciption)).append(" | ")
					.append(text(row, R.id.cost)).append('\n');
		}
		return rows.toString();
	}

	static CharSequence text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText();
	}

	/** Takes every network of the device down. */
	public static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// ConnectionDetector walks this same list, so with every entry DISCONNECTED it answers
		// false.
		for (NetworkInfo info : connectivity.getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 100 ms for up to 20 seconds. Each pass idles the main looper so that work
		// posted from other threads, or delayed on the looper, can run and make done true.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
