/*
 * Stand-in for the Facebook, LinkedIn and Twitter sign-in and posting services, which are not
 * rebuilt here. Sign in answers an account name: the system property social.account, else the
 * OS user name. A post is kept with its network so that a run can list it, and is refused while
 * that network is not signed in. Sign out forgets the account.
 */
package stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SocialNetworks {

	private static final Map<String, String> accounts = new HashMap<String, String>();
	private static final List<String> posts = new ArrayList<String>();

	private SocialNetworks() {
	}

	public static synchronized String signIn(String network) {
		String name = System.getProperty("social.account", System.getProperty("user.name"));
		accounts.put(network, name);
		return name;
	}

	public static synchronized boolean post(String network, String text) {
		if (!accounts.containsKey(network))
			return false;
		posts.add(network + ": " + text);
		return true;
	}

	public static synchronized void signOut(String network) {
		accounts.remove(network);
	}

	/** Every post that went out, as "network: text". */
	public static synchronized List<String> posts() {
		return new ArrayList<String>(posts);
	}
}
