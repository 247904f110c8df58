/*
 * Pairs three feed URLs, by index, with three file names: the same pairs RefreshData downloads.
 */
package com.taldavo.searchenginetopstories;

public class Prefetecher {
	String[] links = { "http://feeds.reuters.com/reuters/INtopNews?format=xml",
			"http://feeds.reuters.com/reuters/INworldNews?format=xml",
			"http://feeds.reuters.com/reuters/INsouthAsiaNews" };
	String[] Xmlname = new String[] { "news_topstories", "world_news",
			"news_asia" };

}
