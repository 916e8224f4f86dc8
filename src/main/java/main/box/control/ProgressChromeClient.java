package main.box.control;

import android.webkit.WebChromeClient;

/**
 * The chrome client ProgressWebViewMod sets on itself: the platform's default handling of
 * progress, titles and JavaScript dialogs.
 */
class ProgressChromeClient extends WebChromeClient {

	final ProgressWebViewMod webView;

	ProgressChromeClient(ProgressWebViewMod webView) {
		this.webView = webView;
	}
}
