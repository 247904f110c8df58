/*
 * Gives SocialNetworkActivity the LinkedIn layout, its three buttons, a name view and a text
 * field, so sign-in fills the name view and a post sends what was typed.
 */
package com.socialnetworkAllinone;

import android.os.Bundle;

import com.taldavo.socialnetworkallinone.R;

/** The LinkedIn screen of the share dialog. */
public class LinkdinAndroidAPI extends SocialNetworkActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showScreen("LinkedIn", R.layout.linkdinapiscreen, R.id.btn_linkdin_login, R.id.btn_linkdin_share,
				R.id.btn_linkdin_logout, R.id.txt_linkdin_username, R.id.et_linkdin_post);
	}
}
