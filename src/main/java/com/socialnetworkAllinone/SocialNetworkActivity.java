/*
 * Drives one network's screen. A subclass calls showScreen from onCreate with its layout and view
 * ids, and every button click then lands in onClick. onClick matches the clicked id against the
 * three stored ids and calls the matching SocialNetworks method with the stored network name.
 * Sign-in state lives in SocialNetworks rather than here, so whether a post is accepted depends
 * only on what that class answers.
 */
package com.socialnetworkAllinone;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavo.socialnetworkallinone.R;

import stubs.SocialNetworks;

/**
 * One network's screen: sign in, post and sign out through the networks' sign-in service. A
 * screen without a name view shows the signed-in name in a toast; one without a text field posts
 * a line naming the app.
 */
public class SocialNetworkActivity extends Activity implements View.OnClickListener {

	String network;
	int login, post, logout;
	TextView userName, status;

	void showScreen(String network, int layout, int login, int post, int logout, int userName, int status) {
		this.network = network;
		this.login = login;
		this.post = post;
		this.logout = logout;
		setContentView(layout);
		// findViewById gives null for View.NO_ID, which is how a screen goes without a name view
		// or a text field; onClick tests for that null before using either.
		this.userName = (TextView) findViewById(userName);
		this.status = (TextView) findViewById(status);
		findViewById(login).setOnClickListener(this);
		findViewById(post).setOnClickListener(this);
		findViewById(logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == login) {
			String name = SocialNetworks.signIn(network);
			if (userName != null)
				userName.setText(name);
			else
				Toast.makeText(this, "Signed in as " + name, Toast.LENGTH_LONG).show();
		} else if (id == post) {
			String text = status != null ? status.getText().toString()
					: "Reading the news on " + getString(R.string.app_name);
			boolean sent = SocialNetworks.post(network, text);
			Toast.makeText(this, sent ? "Posted to " + network : "Sign in to " + network + " first",
					Toast.LENGTH_LONG).show();
		} else if (id == logout) {
			SocialNetworks.signOut(network);
			if (userName != null)
				userName.setText("");
		}
	}
}
