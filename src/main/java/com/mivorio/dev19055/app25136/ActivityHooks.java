package com.mivorio.dev19055.app25136;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Lifecycle hook points that the pages call. With LayoutMode.NONE nothing is attached to a page
 * and nothing else listens, so every hook is empty.
 */
public final class ActivityHooks {

	private ActivityHooks() {
	}

	/**
	 * Every hook is empty, so call order and arguments have no effect, and null arguments are
	 * accepted.
	 */
	public static void attach(Activity activity, LinearLayout layout, LayoutMode mode,
			boolean enabled) {
	}

	public static void started() {
	}

	public static void resumed(Activity activity) {
	}

	public static void beforePause() {
	}

	public static void paused(Activity activity) {
	}

	public static void stopped() {
	}

	public static void backPressed(Activity activity) {
	}

	public static void destroyed(Activity activity) {
	}
}
