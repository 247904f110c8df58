/*
 * Answers whether the device has any network in the CONNECTED state. It asks the connectivity
 * service for every network it knows and stops at the first one that is connected.
 */
package com.taldavo.searchenginetopstories;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether any network of the device is connected. */
public class ConnectionDetector {

	private Context _context;

	public ConnectionDetector(Context context) {
		this._context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) 
				_context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service, a missing list or an empty list all give false; a network that is
		// still connecting counts as down.
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
		}
		return false;
	}
}
