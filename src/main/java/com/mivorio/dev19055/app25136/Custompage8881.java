/*
 * Shows web content in a WebView inside an action-bar activity. onCreate themes the action bar,
 * starts the cookie sync manager and sets up the WebView with the three nested callback classes.
 * It then picks the page: an asset path named in the launching intent, else the saved WebView
 * state, else a URL from string resources. The nested WebViewClient writes progressVisible and
 * toggles the refresh item's progress view, and onCreateOptionsMenu reads that flag to restore the
 * view when the menu is built later. Lifecycle callbacks forward to ActivityHooks and pause or
 * resume the WebView and cookie sync.
 */
package com.mivorio.dev19055.app25136;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage8881 extends SherlockActivity {

	/**
	 * Shared by every instance of this activity; onCreate uses it only to resolve the "classic"
	 * value passed to setupActionBar.
	 */
	private static ThemeHelper themeHelper = new ThemeHelper();
	/**
	 * -1 means no theme chosen yet; onCreate fills it once from ActivityHelper and onStart
	 * reapplies it to the action bar.
	 */
	int themeId = -1;
	private int spareIndex = -1;
	private MenuItem refreshItem;

	WebView webView;
	boolean initialFlag = true;
	/**
	 * Set by the web client on page start and finish, so a menu built during a load can still show
	 * the spinner.
	 */
	boolean progressVisible = false;
	/**
	 * Read in onCreate to turn on WebView geolocation and by the chrome client to answer each
	 * prompt; it starts false.
	 */
	boolean geolocationEnabled = false;

	/**
	 * One value drives four settings in onCreate: zoom controls, zoom support, overview mode and
	 * wide viewport.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Invokes a WebView method if the method exists
	 *
	 * @param methodName Name of the method to invoke
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				// getMethod finds only public no-argument methods, and any of the three exceptions
				// below is dropped, so a name the WebView lacks makes this call do nothing.
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/** Show the progress indicator */
	protected final void showProgress() {
		// refreshItem stays null until onCreateOptionsMenu runs, so an early page load only
		// records progressVisible.
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	/** Hide the progress indicator */
	protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}
	@Override
	public void onBackPressed() {
		ActivityHooks.backPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custompage8881);

		if (themeId == -1) {
			themeId = ActivityHelper.getThemeId(this);
		}
		// Setup ActionBar
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// Theme
			ActivityHelper.setupActionBar(actionBar, false, themeHelper.resolve(this, "classic"));
			ActivityHelper.applyTheme(actionBar, themeId);
		}

		// Ensure the cookies are started
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new Custompage8881ChromeClient(this));
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new Custompage8881WebClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The path is built from the package name; for a package a.b it is
		// /data/data/a.b/databases/.
		webView.getSettings().setDatabasePath(
				"/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		webView.setDownloadListener(new Custompage8881DownloadListener(this));

		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra gives null when the extra is absent, so the page may be null here even
			// though it starts as "".
			navigationPage = intent.getStringExtra("com.mivorio.dev19055.app25136.NAVIGATION_PAGE");
		}
		if (navigationPage != null && !navigationPage.equals("")) {
			webView.loadUrl("file:///android_asset/Custompage8881" + navigationPage);
		} else {
			// With no usable extra, state written by onSaveInstanceState is restored; only a fresh
			// launch loads the URL from string resources.
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage8881_webview_content));
			}
		}

		ActivityHooks.attach(this, (LinearLayout) findViewById(R.id.contentLayout),
				LayoutMode.NONE, false);
		LaunchTasks.run(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Only id 0 is built here, by DialogHelper; other ids go to the base activity.
		switch(id) {
			case 0:
				dialog = DialogHelper.createDialog(this);
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		inflater.inflate(R.menu.default_options_menu, menu);

		// Setup the progress indicator
		refreshItem = menu.findItem(R.id.refresh);
		// Re-applies a spinner that the web client turned on before the menu existed.
		if (progressVisible) {
			showProgress();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		ActivityHooks.destroyed(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back first walks the WebView history; only when there is none does the key reach the
		// activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.refresh:
			// Refresh the contents of the current page
			if (webView != null) {
				webView.reload();
			}
			break;
		default:
			// Refresh is always reported as handled, even with no WebView. Other items go to
			// ActivityHelper and then to the base class, and false is returned only if both
			// decline.
			if (!ActivityHelper.handleOptionsItem(this, item)) {
				if (!super.onOptionsItemSelected(item)) {
					handled = false;
				}
			}
		}
		return handled;
	}

	@Override
	protected void onPause() {
		// The hooks run before super.onPause, and the WebView and cookie sync are paused after it;
		// onResume restarts both after super.onResume and calls ActivityHooks.resumed last.
		ActivityHooks.beforePause();
		ActivityHooks.paused(this);
		super.onPause();
		// Pause the WebView
		invokeWebViewMethod("onPause");
		// Disable background cookie handling
		// Cookie sync stops while paused and starts again in onResume.
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume the WebView
		invokeWebViewMethod("onResume");
		// Enable background cookie handling
		CookieSyncManager.getInstance().startSync();

		ActivityHooks.resumed(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Writes WebView history into the same bundle that onCreate later hands to restoreState.
		webView.saveState(bundle);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityHooks.started();

		ActivityHelper.updateTheme(getSupportActionBar(), themeId);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityHooks.stopped();
	}

	/** Shows the progress indicator while a page loads */
	static class Custompage8881WebClient extends WebViewClient {
		private final Custompage8881 page;

		Custompage8881WebClient(Custompage8881 page) {
			this.page = page;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The flag is set before showProgress so onCreateOptionsMenu can restore the spinner
			// if the menu is rebuilt during loading.
			page.progressVisible = true;
			page.showProgress();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			page.progressVisible = false;
			page.hideProgress();
		}
	}

	/** Answers geolocation prompts with the page's geolocationEnabled flag */
	static class Custompage8881ChromeClient extends WebChromeClient {
		private final Custompage8881 page;

		Custompage8881ChromeClient(Custompage8881 page) {
			this.page = page;
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			// Allows or denies according to the flag at prompt time; retain is false, so the
			// answer is not stored for the origin.
			callback.invoke(origin, page.geolocationEnabled, false);
		}
	}

	/** Hands a download's URL to the system */
	static class Custompage8881DownloadListener implements DownloadListener {
		private final Custompage8881 page;

		Custompage8881DownloadListener(Custompage8881 page) {
			this.page = page;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {
			// Ignores the user agent, disposition, MIME type and length, and passes the URL to
			// another app through an ACTION_VIEW intent.
			page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

} // End activity class
