/*
 * Drives Custompage8873 under Robolectric and uses WebView shadows to check its history across
 * recreation, reload, the back key, pause and resume, loading progress, downloads and location
 * prompts. Web callbacks are called directly, so nothing is fetched.
 */
package com.mivorio.dev19055.app25136;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What a page does with its WebView; the four pages share the same code. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

	private static final String OTHER = "file:///android_asset/Custompage8873/other.html";

	/**
	 * JUnit makes a new instance per test, so each test drives its own controller. get() returns a
	 * created page only after setup or create.
	 */
	private final ActivityController<Custompage8873> controller =
			Robolectric.buildActivity(Custompage8873.class);

	private Custompage8873 start() {
		controller.setup();
		// Runs work the page posted to the main thread before the page is read.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** Navigates the page's WebView from its first URL on to OTHER */
	private Custompage8873 startWithHistory() {
		Custompage8873 page = start();
		// Two entries, the loaded URL then OTHER, leave OTHER current with one step back.
		shadowOf(page.webView).pushEntryToHistory(shadowOf(page.webView).getLastLoadedUrl());
		shadowOf(page.webView).pushEntryToHistory(OTHER);
		return page;
	}

	private void pressBack(Custompage8873 page) {
		// Activity back handling reacts to a tracked key down followed by key up, so both are
		// sent.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private boolean showsProgress(Custompage8873 page) {
		shadowOf(Looper.getMainLooper()).idle();
		return page.findViewById(R.id.refresh) instanceof ProgressBar;
	}

	@Test
	public void recreatedPageGetsItsHistoryBack() {
		startWithHistory();
		// Recreation saves state, destroys the page and builds a new one from that state.
		controller.recreate();
		WebView webView = controller.get().webView;
		assertEquals(OTHER, shadowOf(webView).getLastLoadedUrl());
		assertEquals(2, webView.copyBackForwardList().getSize());
	}

	@Test
	public void refreshItemReloads() {
		Custompage8873 page = start();
		assertTrue(shadowOf(page).clickMenuItem(R.id.refresh));
		assertEquals(1, shadowOf(page.webView).getReloadInvocations());
	}

	@Test
	public void backStepsThroughHistoryThenFinishes() {
		Custompage8873 page = startWithHistory();
		// The first press steps the WebView back and keeps the page open. The second press, with
		// no earlier entry, finishes the page instead.
		pressBack(page);
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
		assertFalse(page.isFinishing());
		pressBack(page);
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
		assertTrue(page.isFinishing());
	}

	@Test
	public void pauseAndResumeReachTheWebView() {
		WebView webView = start().webView;
		assertTrue(shadowOf(webView).wasOnResumeCalled());
		assertFalse(shadowOf(webView).wasOnPauseCalled());
		controller.pause();
		assertTrue(shadowOf(webView).wasOnPauseCalled());
	}

	@Test
	public void loadingShowsProgressInTheRefreshItem() {
		Custompage8873 page = start();
		WebViewClient client = shadowOf(page.webView).getWebViewClient();
		assertFalse(showsProgress(page));
		// Calling the client directly starts and ends a load without fetching anything.
		client.onPageStarted(page.webView, OTHER, null);
		assertTrue(showsProgress(page));
		client.onPageFinished(page.webView, OTHER);
		assertFalse(showsProgress(page));
	}

	@Test
	public void menuBuiltAfterALoadStartedShowsProgress() {
		Custompage8873 page = controller.create().get();
		// The load starts before the options menu exists, so the menu built later must read the
		// loading state.
		shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, OTHER, null);
		controller.start().resume().visible();
		assertTrue(showsProgress(page));
	}

	@Test
	public void downloadIsHandedToTheSystem() {
		Custompage8873 page = start();
		String url = "https://example.org/file.zip";
		// The arguments are the URL, user agent, content disposition, MIME type and a length of 10
		// bytes.
		shadowOf(page.webView).getDownloadListener()
				.onDownloadStart(url, "agent", "attachment", "application/zip", 10);
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse(url), started.getData());
	}

	@Test
	public void geolocationPromptIsDenied() {
		Custompage8873 page = start();
		List<Object> answers = new ArrayList<>();
		// The lambda is the permission callback and records origin, allow and retain. A denial
		// means false for both flags.
		shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(
				"https://example.org", (origin, allow, retain) -> answers.addAll(
						Arrays.asList(origin, allow, retain)));
		assertEquals(Arrays.asList("https://example.org", false, false), answers);
	}
}
