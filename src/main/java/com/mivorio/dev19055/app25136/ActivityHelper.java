package com.mivorio.dev19055.app25136;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

/** Action bar, theme and default menu handling shared by the pages. */
public final class ActivityHelper {

	private ActivityHelper() {
	}

	/** The theme the activity runs with: its own, else the application's */
	public static int getThemeId(Activity activity) {
		try {
			return activity.getPackageManager()
					.getActivityInfo(activity.getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			return activity.getApplicationInfo().theme;
		}
	}

	/**
	 * Sets the home-as-up arrow and the bar's background colour
	 *
	 * @param actionBar The page's action bar
	 * @param homeAsUp Whether the home-as-up arrow shows
	 * @param color Background colour of the bar
	 */
	public static void setupActionBar(ActionBar actionBar, boolean homeAsUp, int color) {
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
		actionBar.setBackgroundDrawable(new ColorDrawable(color));
	}

	/** Hides the bar when the theme is full-screen, shows it otherwise */
	public static void applyTheme(ActionBar actionBar, int themeId) {
		TypedArray attributes = actionBar.getThemedContext().obtainStyledAttributes(themeId,
				new int[] { android.R.attr.windowFullscreen });
		// A theme that does not set windowFullscreen counts as not full-screen.
		boolean fullscreen = attributes.getBoolean(0, false);
		// Recycled only after the value is read, because the array cannot be used once recycled.
		attributes.recycle();
		if (fullscreen) {
			actionBar.hide();
		} else {
			actionBar.show();
		}
	}

	/** Applies the theme again where the page has an action bar */
	public static void updateTheme(ActionBar actionBar, int themeId) {
		// Pages without an action bar pass null, and there is then nothing to hide or show.
		if (actionBar != null) {
			applyTheme(actionBar, themeId);
		}
	}

	/**
	 * Handles the items of default_options_menu
	 *
	 * @return false for an item that is not one of them
	 */
	public static boolean handleOptionsItem(Activity activity, MenuItem item) {
		if (item.getItemId() == R.id.about) {
			// Id 0 is the about box, the same dialog LaunchTasks shows on first launch.
			activity.showDialog(0);
			return true;
		}
		return false;
	}
}
