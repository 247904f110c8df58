/*
 * Static lists shared across the app; menuItems carries the parsed feed from the list screen to
 * the pager screen.
 */
package com.taldavo.searchenginetopstories;

import java.util.ArrayList;
import java.util.HashMap;

public class Util {

	// All static variables
	public static ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
	static ArrayList<String> Description= new ArrayList<String>();
}
