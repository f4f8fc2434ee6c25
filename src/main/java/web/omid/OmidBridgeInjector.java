/*
 * Turns a method name and arguments into a javascript: URL that calls omidBridge only when the
 * page defines it. It then loads that URL on the WebView's own thread. publishMediaEvent routes
 * media events through it.
 */
package web.omid;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

public class OmidBridgeInjector {
    public static OmidBridgeInjector instance = new OmidBridgeInjector();

    public void callBridge(WebView webView, String methodName, Object... args) {
        if (webView == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(128);
        stringBuilder.append("javascript: if(window.omidBridge!==undefined){omidBridge.");
        stringBuilder.append(methodName);
        stringBuilder.append("(");
        if (args.length > 0) {
            for (Object arg : args) {
                // A null argument becomes an empty JS string literal, so the argument count stays
                // the same.
                if (arg == null) {
                    stringBuilder.append('\"');
                    stringBuilder.append('\"');
                } else {
                    String str;
                    if (arg instanceof String) {
                        str = arg.toString();
                        // Strings starting with '{' are passed through as JSON objects; others become escaped JS strings.
                        if (str.startsWith("{")) {
                            stringBuilder.append(str);
                        } else {
                            stringBuilder.append(JSONObject.quote(str));
                        }
                    } else {
                        // Non-string values are written through toString, so a JSONObject lands as
                        // raw JSON and numbers or booleans as literals.
                        stringBuilder.append(arg);
                    }
                }
                stringBuilder.append(",");
            }
            // Drops the trailing comma; method "pause" with args "a" and 3 gives
            // omidBridge.pause("a",3).
            stringBuilder.setLength(stringBuilder.length() - 1);
        }
        stringBuilder.append(")}");
        String jsUrl = stringBuilder.toString();
        Handler webViewHandler = webView.getHandler();
        // With no handler, or when already on its looper, the URL loads directly; otherwise it is
        // posted so loadUrl runs on the WebView's thread.
        if (webViewHandler == null || Looper.myLooper() == webViewHandler.getLooper()) {
            webView.loadUrl(jsUrl);
        } else {
            webViewHandler.post(new LoadUrlRunnable(this, webView, jsUrl));
        }
    }

    public void publishMediaEvent(WebView webView, String eventType, JSONObject arrJSON) {
        // A null JSON payload sends only the event type rather than an extra empty-string
        // argument.
        if (arrJSON != null) {
            callBridge(webView, "publishMediaEvent", eventType, arrJSON);
        } else {
            callBridge(webView, "publishMediaEvent", eventType);
        }
    }
}
