package com.mivorio.dev19055.app25136;

import android.content.Context;

/** Looks up the app's colours by name. */
public class ThemeHelper {

	/**
	 * Returns the colour of the app's colour resource with the given name
	 *
	 * @param context Context whose resources hold the colour
	 * @param name Name of the colour resource
	 */
	public int resolve(Context context, String name) {
		// An unknown name gives id 0, and getColor then throws Resources.NotFoundException.
		int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
		return context.getResources().getColor(id);
	}
}
