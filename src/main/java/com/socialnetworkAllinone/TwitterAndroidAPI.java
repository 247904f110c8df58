/*
 * Gives SocialNetworkActivity the Twitter layout, its three buttons, a name view and a text field,
 * so sign-in fills the name view and a tweet sends the typed text.
 */
package com.socialnetworkAllinone;

import android.os.Bundle;

import com.taldavo.socialnetworkallinone.R;

/** The Twitter screen of the share dialog. */
public class TwitterAndroidAPI extends SocialNetworkActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showScreen("Twitter", R.layout.twitterapiscreen, R.id.btn_twitter_LoginTwitter, R.id.btn_twitter_Tweet,
				R.id.btn_twitter_LogoutTwitter, R.id.txt_twitter_UserName, R.id.et_twitter_UpdateStatus);
	}
}
