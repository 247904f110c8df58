/*
 * Adds nothing to ConnectionDetector, so the share screens' network check answers exactly as that
 * class's check does.
 */
package com.socialnetworkAllinone;

import android.content.Context;

import com.taldavo.searchenginetopstories.ConnectionDetector;

/** The share dialog's network check: the same as the news reader's. */
public class CheckInterNetClass extends ConnectionDetector {

	public CheckInterNetClass(Context context) {
		super(context);
	}
}
