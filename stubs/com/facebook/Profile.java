// Stand-in for the Facebook SDK (sign-in, profile and share): only what the app calls; nothing reaches Facebook.
// A run signs a player in with setCurrentProfile, which tells the trackers that are tracking.
package com.facebook;

import java.util.ArrayList;

public class Profile {
	private static Profile currentProfile;
	private final String id;
	private final String name;

	public Profile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public static Profile getCurrentProfile() {
		return currentProfile;
	}

	public static void setCurrentProfile(Profile profile) {
		Profile old = currentProfile;
		currentProfile = profile;
		for (ProfileTracker tracker : new ArrayList<ProfileTracker>(ProfileTracker.tracking)) {
			tracker.onCurrentProfileChanged(old, profile);
		}
	}
}
