/*
 * Gets feed text, parses it into a DOM document and reads single values out of its elements.
 * getXmlFromUrl tries the network first and falls back to an app-private file under the given
 * name, so a feed saved earlier still shows when the download fails.
 */
package com.taldavo.searchenginetopstories;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {

	private Context context;

	public XMLParser(Context context) {
		this.context = context;
	}

	/**
	 * Downloads the feed at url. When url is null or the download fails, reads the app file name
	 * that RefreshData saved; null when neither gives the feed.
	 */
	public String getXmlFromUrl(String url, String name) {
		if (url != null) {
			try {
				return read(new URL(url).openStream());
			} catch (IOException e) {
				Log.e("XMLParser", "Download of " + url + " failed: " + e);
			}
		}
		try {
			// Reached after a null url or a failed download. A missing file raises
			// FileNotFoundException, which is an IOException, and so gives null.
			return read(context.openFileInput(name));
		} catch (IOException e) {
			return null;
		}
	}

	/** Reads the whole stream as UTF-8 text and closes it. */
	static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			// The bytes are decoded once at the end rather than per 4096-byte chunk, which keeps a
			// multi-byte UTF-8 character that is split across two reads intact.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e("XMLParser", "Not a feed: " + e);
			return null;
		}
	}

	/** The text of the item's first child element named tag, or "" when it has none. */
	public String getValue(Element item, String tag) {
		// getElementsByTagName searches all descendants in document order, so a nested element
		// with the same tag also matches.
		NodeList n = item.getElementsByTagName(tag);
		return n.getLength() > 0 ? n.item(0).getTextContent() : "";
	}
}
