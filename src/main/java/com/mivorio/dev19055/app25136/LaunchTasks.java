package com.mivorio.dev19055.app25136;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Work done at the end of every page's onCreate. */
public final class LaunchTasks {

	private static final String LAUNCHED = "launched";

	private LaunchTasks() {
	}

	/** Shows dialog 0 the first time the app is ever launched */
	public static void run(Activity activity) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		if (!preferences.getBoolean(LAUNCHED, false)) {
			// Written before the dialog shows and saved with commit, so a page created next
			// already sees the flag.
			preferences.edit().putBoolean(LAUNCHED, true).commit();
			activity.showDialog(0);
		}
	}
}
