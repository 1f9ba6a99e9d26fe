/*
 * Starts whichever activity the manifest marks as the launcher under Robolectric, drives it to
 * visible and prints its title, action bar state and last loaded URL.
 */
package com.mivorio.dev19055.app25136;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric is the device. Does the launcher's part, starting the app's launch
 * activity, and prints what the page shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when no activity handles the launcher intent, and
		// the next line would then fail.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> page = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// Runs create, start and resume in that order, then makes the window visible, as a
		// launcher start would.
		Activity activity = Robolectric.buildActivity(page, launch).create().start().resume()
				.visible().get();
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		System.out.println("Title: " + activity.getTitle());
		// The cast throws unless the launch activity is a SherlockActivity.
		System.out.println("Action bar showing: "
				+ ((SherlockActivity) activity).getSupportActionBar().isShowing());
		System.out.println("Loaded: " + shadowOf(webView).getLastLoadedUrl());
	}
}
