/*
 * Hosts a WebView for an activity: initWebView stores the WebView, host activity, title view and
 * progress bar in public fields, applies settings, removes three bridge interfaces on API 11 to
 * 16, installs key, chrome and view clients, then loads the URL. The installed clients write back
 * through those same fields, sending page titles to titleText via updateTitle and progress to
 * progressBar. The back key walks WebView history before finishing the activity. Subclasses can
 * change URL handling and SSL error handling through two overridable hooks. onDestroy detaches the
 * WebView and destroys it after a delay.
 */
package app.valrelin.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;

public abstract class BaseWebActivity extends BaseActivity {

	/**
	 * Set only by initWebView once its null check passes; until then these stay null, and
	 * destroyWebView later sets webView back to null.
	 */
	public WebView webView;
	public Activity activity;
	public TextView titleText;
	public ProgressBar progressBar;

	/**
	 * 初始化WebView
	 *
	 * @param webView     webView容器
	 * @param activity    this
	 * @param titleText   标题
	 * @param progressBar 进度条
	 * @param url         网址
	 */
	public void initWebView(WebView webView, Activity activity, TextView titleText, ProgressBar progressBar, String url, String title) {
		// Any missing view makes the whole setup do nothing: no field is set, no client is
		// installed and no URL loads.
		if (webView == null || activity == null || progressBar == null || titleText == null) {
			return;
		}
		this.webView = webView;
		this.activity = activity;
		this.titleText = titleText;
		this.progressBar = progressBar;

		// An empty title keeps whatever the title view already shows; the page's own title can
		// replace it later through onReceivedTitle and updateTitle.
		if (!StringUtils.isEmpty(title)) {
			titleText.setText(title);
		}

		//WebView初始化
		webView.setHorizontalScrollBarEnabled(false); //水平不显示滚动条
		webView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
		webView.requestFocusFromTouch(); // 触摸屏幕的时候，可以让webview的子view获得焦点
		// Settings and clients are applied before loadUrl at the end, so the first page already
		// loads with JavaScript, DOM storage and the clients in place.
		configureSettings(webView);

		removeLegacyJsInterfaces();
		setWebClients();

		if (!StringUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}


	/**
	 * Configures settings for the WebView.
	 */
	private void configureSettings(WebView webView) {

		// Every setting below is skipped when getSettings returns null.
		if (webView.getSettings() != null) {
			webView.getSettings().setBuiltInZoomControls(true);// 显示放大缩小
			webView.getSettings().setJavaScriptEnabled(true);// 可用JS
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Compatibility mode lets an HTTPS page load some HTTP subresources under
				// WebView's own rules; the setter only exists from API 21.
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			}
			webView.getSettings().setDisplayZoomControls(false);// 隐藏缩放控制
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// 如果版本大于4.4则直接加载图片
				webView.getSettings().setLoadsImagesAutomatically(true);
				// Web contents debugging is on only when the app is built debuggable, read from
				// the FLAG_DEBUGGABLE bit of the application flags.
				WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			} else {
				// 如果版本小于4.4
				webView.getSettings().setLoadsImagesAutomatically(false);
			}

			webView.getSettings().setDatabaseEnabled(true);

			// getDir creates the private directory if it is absent; its path is used as the
			// geolocation database location.
			String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

			// 开启 localStorage
			webView.getSettings().setGeolocationEnabled(true);
			webView.getSettings().setGeolocationDatabasePath(dir);
			webView.getSettings().setDomStorageEnabled(true);

			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// JavaScript in file URLs may not read other file URLs; the setter only exists
				// from API 16.
				webView.getSettings().setAllowFileAccessFromFileURLs(false);
			}
			webView.getSettings().setAllowContentAccess(true);
			// Wide viewport together with overview mode honours the page's viewport meta tag and
			// opens pages zoomed out to the screen width.
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
	}

	/**
	 * 移除可以用java 反射进行远程代码执行的方法
	 */
	private void removeLegacyJsInterfaces() {
		// The strict bounds run the removal only on API 11 through 16, excluding 10 and 17.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			removeJavascriptInterfaces();
		}
	}

	/**
	 * Removes the JavaScript interfaces that allow code execution on old Android versions.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void removeJavascriptInterfaces() {
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
	}

	/**
	 * Goes back in history, or finishes the activity if the WebView is showing the first page.
	 */
	protected void goBackOrFinish() {

		// Back steps through WebView history first; the host activity finishes only when there is
		// no history or webView is already null after destroyWebView.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			activity.finish();
		}
	}

	/**
	 * 为webView添加监听事件
	 */
	private void setWebClients() {

		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {

				// Only the ACTION_DOWN of the back key is acted on and consumed with true; other
				// actions and keys return false so normal key handling continues.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						goBackOrFinish();
						return true;
					}
				}

				return false;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				updateTitle(view, title);
			}

			public void onProgressChanged(WebView view, int newProgress) {

				super.onProgressChanged(view, newProgress);

				if (progressBar != null) {
					// At 100 the bar hides, and any lower value shows it again, so each new page
					// load brings it back. Example: 40 shows the bar at 40, then 100 hides it.
					if (newProgress == 100) {
						progressBar.setVisibility(View.GONE);

						progressBar.setProgress(newProgress);
					} else {
						progressBar.setProgress(newProgress);
						progressBar.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Delegates to the overridable hook so subclasses decide without replacing the
				// whole client.
				return shouldOverrideUrl(view, url);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// A subclass that returns true from onSslError must itself call proceed or cancel
				// on handler; with false the default WebViewClient behaviour runs, which cancels
				// the load.
				if (!onSslError(view, handler, error)) {
					super.onReceivedSslError(view, handler, error);
				}
			}
		});
	}

	/**
	 * 设置网页标题
	 *
	 * @param title
	 */
	protected void updateTitle(WebView view, String title) {

		// An empty page title falls back to a fixed text instead of clearing the title view.
		if (StringUtils.isEmpty(title)) {
			titleText.setText("乐享");
		} else {
			titleText.setText(title);
		}
	}

	/**
	 * Consume SSL errors when loading a page.
	 *
	 * <p>Subclasses can override this to handle the error. They should return true if the error
	 * was handled.
	 */
	protected boolean onSslError(WebView view, SslErrorHandler handler, SslError error) {

		// Returning false means not handled, so onReceivedSslError falls through to the default
		// behaviour.
		return false;
	}

	/**
	 * Override URL loading for the WebView.
	 *
	 * <p>Subclasses can override this method to customize URL loading.
	 */
	protected boolean shouldOverrideUrl(WebView view, String url) {
		int SDK_VERSION = Build.VERSION.SDK_INT;
		// Below API 26 the URL is loaded into this same view and true is returned; from 26 on
		// false lets WebView load it itself.
		if (SDK_VERSION < 26) {
			view.loadUrl(url);

			return true;
		}
		return false;
	}

	protected void destroyWebView() {

		if (webView != null) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setVisibility(View.GONE);

			// The WebView leaves the view hierarchy before destroy runs.
			if (webView.getParent() != null) {
				((ViewGroup)webView.getParent()).removeView(webView);
			}

			long timeout = ViewConfiguration.getZoomControlsTimeout();
			// destroy and the clearing of webView run on this thread's looper after a delay equal
			// to the zoom controls timeout; after that goBackOrFinish only finishes the activity.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					webView.destroy();
					webView = null;
				}
			}, timeout);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// super.onDestroy runs first, then the WebView teardown is scheduled.
		destroyWebView();
	}
}
