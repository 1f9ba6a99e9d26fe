/*
 * Builds real pages under Robolectric and checks the shared helpers through them. Each test gets a
 * fresh application, so the first page built in a test is a first launch.
 */
package com.mivorio.dev19055.app25136;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The shared helpers, as the pages use them. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void aboutItemShowsTheDialogAndOtherItemsAreNotHandled() {
		Custompage8873 page = Robolectric.buildActivity(Custompage8873.class).setup().get();
		// Closes the first-launch dialog. showDialog(0) reuses the same managed dialog, so
		// isShowing below proves that the menu click showed it again.
		ShadowDialog.getLatestDialog().dismiss();

		assertTrue(shadowOf(page).clickMenuItem(R.id.about));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(page.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		assertEquals(page.getString(R.string.about_text), shadowOf(dialog).getMessage().toString());

		// An id that is not a handled menu item must report false.
		assertFalse(shadowOf(page).clickMenuItem(R.id.contentLayout));
	}

	@Test
	public void onlyTheFirstLaunchShowsTheDialog() {
		Robolectric.buildActivity(Custompage8873.class).setup();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A different page reads the same launched flag, so no second dialog appears.
		Robolectric.buildActivity(Custompage8875.class).setup();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void barFollowsTheTheme() {
		ActivityController<Custompage8873> controller =
				Robolectric.buildActivity(Custompage8873.class).setup();
		Custompage8873 page = controller.get();
		ActionBar bar = page.getSupportActionBar();
		assertEquals(R.style.Theme_Sherlock_Light_DarkActionBar, page.themeId);
		// Zero after masking means the home-as-up arrow is off.
		assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		// The bar's background sits in the framework's action_bar_container view, which is read
		// here by reflection.
		ColorDrawable background = ReflectionHelpers.getField(page.findViewById(
				Resources.getSystem().getIdentifier("action_bar_container", "id", "android")),
				"mBackground");
		assertEquals(page.getResources().getColor(R.color.classic), background.getColor());

		// A full-screen theme hides the bar once queued main-thread work has run.
		ActivityHelper.applyTheme(bar, android.R.style.Theme_Holo_NoActionBar_Fullscreen);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(bar.isShowing());
		// A null bar must be ignored without throwing.
		ActivityHelper.updateTheme(null, page.themeId);
		// Restarting the page is expected to apply its own theme again and show the bar.
		controller.pause().stop().restart();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(bar.isShowing());
	}
}
