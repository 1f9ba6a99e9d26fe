package com.mivorio.dev19055.app25136;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Builds the pages' dialog. */
public final class DialogHelper {

	private DialogHelper() {
	}

	/** Dialog 0: the about box, closed by its OK button */
	public static Dialog createDialog(Activity activity) {
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(R.string.about_text)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
