/*
 * Runs each share screen under Robolectric and checks the round trip of a refused post, sign-in,
 * post and sign-out against what SocialNetworks recorded. SocialNetworks keeps its accounts and
 * posts in static fields that outlive each test. Every test therefore starts by checking that its
 * network is signed out and ends signed out again, and posts are checked with contains because
 * earlier tests' posts stay in the list.
 */
package com.socialnetworkAllinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.taldavo.socialnetworkallinone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.SocialNetworks;

@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest {

	@Before
	public void account() {
		// SocialNetworks.signIn reads this property before the OS user name, so sign-in answers
		// the same known name on any machine.
		System.setProperty("social.account", "Asha Reader");
	}

	/**
	 * Returns the latest toast of the whole run. After a click that shows no toast, such as
	 * sign-in on a screen with a name view, it gives an earlier toast's text, and callers ignore
	 * the result there.
	 */
	static String click(Activity screen, int button) {
		screen.findViewById(button).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Posting signed out is refused; sign in shows the name, the typed text goes out, sign out clears the name. */
	static void signInPostSignOut(Class<? extends Activity> type, String network, int login, int post, int logout,
			int name, int text) {
		// setup runs onCreate through onResume, so showScreen has wired the buttons before any
		// click.
		Activity screen = Robolectric.buildActivity(type).setup().get();
		((EditText) screen.findViewById(text)).setText("Big news today");
		assertEquals("Sign in to " + network + " first", click(screen, post));
		click(screen, login);
		assertEquals("Asha Reader", ((TextView) screen.findViewById(name)).getText().toString());
		assertEquals("Posted to " + network, click(screen, post));
		assertTrue(SocialNetworks.posts().contains(network + ": Big news today"));
		click(screen, logout);
		assertEquals("", ((TextView) screen.findViewById(name)).getText().toString());
		assertEquals("Sign in to " + network + " first", click(screen, post));
	}

	@Test
	public void facebookSignsInPostsTheAppAndSignsOut() {
		// Facebook has no name view or text field, so the name comes back in a toast and the post
		// is the fixed line built from the app name.
		Activity screen = Robolectric.buildActivity(FacebookAndroidAPI.class).setup().get();
		assertEquals("Sign in to Facebook first", click(screen, R.id.btn_facebook_Post));
		assertEquals("Signed in as Asha Reader", click(screen, R.id.btn_facebook_login));
		assertEquals("Posted to Facebook", click(screen, R.id.btn_facebook_Post));
		assertTrue(SocialNetworks.posts().contains("Facebook: Reading the news on " + screen.getString(R.string.app_name)));
		click(screen, R.id.btn_facebook_logout);
		assertEquals("Sign in to Facebook first", click(screen, R.id.btn_facebook_Post));
	}

	@Test
	public void linkedInSignsInSharesTheTypedTextAndSignsOut() {
		signInPostSignOut(LinkdinAndroidAPI.class, "LinkedIn", R.id.btn_linkdin_login, R.id.btn_linkdin_share,
				R.id.btn_linkdin_logout, R.id.txt_linkdin_username, R.id.et_linkdin_post);
	}

	@Test
	public void twitterSignsInTweetsTheTypedTextAndSignsOut() {
		signInPostSignOut(TwitterAndroidAPI.class, "Twitter", R.id.btn_twitter_LoginTwitter, R.id.btn_twitter_Tweet,
				R.id.btn_twitter_LogoutTwitter, R.id.txt_twitter_UserName, R.id.et_twitter_UpdateStatus);
	}
}
