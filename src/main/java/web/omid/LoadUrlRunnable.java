/*
 * Loads a stored URL into a WebView when run, so the load can be posted to the WebView's handler
 * thread.
 */
package web.omid;

import android.webkit.WebView;

public class LoadUrlRunnable implements Runnable {
    public final WebView webView;
    public final String url;

    @Override
    public void run() {
        this.webView.loadUrl(this.url);
    }

    public LoadUrlRunnable(OmidBridgeInjector omidBridgeInjector, WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
