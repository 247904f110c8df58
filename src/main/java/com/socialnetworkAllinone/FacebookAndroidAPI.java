/*
 * Gives SocialNetworkActivity the Facebook layout and buttons, but View.NO_ID for the name view
 * and the text field. findViewById answers those with null, so sign-in shows the name in a toast
 * and a post sends the fixed app line.
 */
package com.socialnetworkAllinone;

import android.os.Bundle;
import android.view.View;

import com.taldavo.socialnetworkallinone.R;

/** The Facebook screen of the share dialog. */
public class FacebookAndroidAPI extends SocialNetworkActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showScreen("Facebook", R.layout.facebookscreen, R.id.btn_facebook_login, R.id.btn_facebook_Post,
				R.id.btn_facebook_logout, View.NO_ID, View.NO_ID);
	}
}
