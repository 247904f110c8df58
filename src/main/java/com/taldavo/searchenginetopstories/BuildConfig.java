package com.taldavo.searchenginetopstories;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
