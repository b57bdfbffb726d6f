/*
 * Wraps WebView so that page events reach one Listener. init installs an internal client that
 * tells the listener first and then forwards to any client given through setWebViewClient. It also
 * registers a JavaScript object under "Android" whose request(json) goes to Listener.onRequest.
 * Navigation to a host outside the permitted list goes to onExternalPageRequest instead of
 * loading, and loadUrl(String) always sends the stored headers. Child web views are tracked in
 * mChildren, destroyed in onDestroy, and get replies through callChildWebview.
 */
package com.beltevio.android.csmsrenewal.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltevio.android.csmsrenewal.utils.MPSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's web view: sends its own HTTP headers, keeps pages of other hosts out, holds the popup
 * windows the page opens as child web views, and hands the page's requests to its Listener through
 * the JavaScript interface "Android" (window.Android.request(json)). Replies go back through the
 * page's call(json).
 */
public class AdvancedWebView extends WebView {

    public static final String JAVASCRIPT_INTERFACE_NAME = "Android";

    public interface Listener {
        default void onPageStarted(String url, Bitmap favicon) {
        }

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);

        boolean onRequest(String json);
    }

    private Listener mListener;
    private WebViewClient mCustomWebViewClient;
    private final Map<String, String> mHttpHeaders = new HashMap<>();
    private final List<String> mPermittedHostnames = new ArrayList<>();
    private final List<AdvancedWebView> mChildren = new ArrayList<>();

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // super is called so the internal client is installed directly, since the overridden
        // setWebViewClient only stores a client for forwarding.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) mListener.onPageStarted(url, favicon);
                if (mCustomWebViewClient != null) mCustomWebViewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) mListener.onPageFinished(url);
                if (mCustomWebViewClient != null) mCustomWebViewClient.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures reach the listener, so a failing image or script inside
                // the page is not reported as a page error; the forwarded client still sees every
                // error.
                if (mListener != null && request.isForMainFrame()) {
                    mListener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
                if (mCustomWebViewClient != null) mCustomWebViewClient.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL outside the permitted hosts is never loaded here: returning true stops the
                // navigation, and the listener decides what to do with it.
                if (!isPermittedUrl(url)) {
                    if (mListener != null) mListener.onExternalPageRequest(url);
                    return true;
                }
                // For a permitted URL the forwarded client decides; with no client set, false lets
                // the web view load it.
                return mCustomWebViewClient != null && mCustomWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return mCustomWebViewClient != null ? mCustomWebViewClient.shouldInterceptRequest(view, request) : null;
            }
        });

        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (mListener != null) {
                // The suggested name is the URL's last path segment, e.g. "report.pdf" for a path
                // ending in /files/report.pdf, and null when the path is empty.
                String fileName = Uri.parse(url).getLastPathSegment();
                mListener.onDownloadRequested(url, fileName, mimeType, contentLength, contentDisposition, userAgent);
            }
        });

        getSettings().setJavaScriptEnabled(true);
        // The page calls window.Android.request(json). This runs on a WebView background thread,
        // not the main thread, and returns false when no listener is set.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public boolean request(String json) {
                return mListener != null && mListener.onRequest(json);
            }
        }, JAVASCRIPT_INTERFACE_NAME);
    }

    public void setListener(Activity activity, Listener listener) {
        mListener = listener;
    }

    /**
     * The client gets the page events after the listener; this view keeps its own client.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        mCustomWebViewClient = client;
    }

    public void addHttpHeader(String name, String value) {
        mHttpHeaders.put(name, value);
    }

    /**
     * With no hostname added, every host is permitted.
     */
    public void addPermittedHostname(String hostname) {
        mPermittedHostnames.add(hostname);
    }

    private boolean isPermittedUrl(String url) {
        if (mPermittedHostnames.isEmpty()) return true;
        String host = Uri.parse(url).getHost();
        return host != null && mPermittedHostnames.contains(host);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url, mHttpHeaders);
    }

    /**
     * With preventCaching, a timestamp parameter makes the page load anew.
     */
    public void loadUrl(String url, boolean preventCaching) {
        if (preventCaching) {
            // e.g. "/page?a=1" becomes "/page?a=1&t=<current millis>"; an existing t parameter is
            // kept and a second one is appended.
            url = Uri.parse(url).buildUpon().appendQueryParameter("t", String.valueOf(System.currentTimeMillis())).build().toString();
        }
        loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers restarts JavaScript timers for every WebView in the process, not only this
        // one.
        resumeTimers();
    }

    public void onDestroy() {
        // Children are destroyed first and the list cleared; after destroy() this view itself must
        // not be used again.
        for (AdvancedWebView child : mChildren) {
            child.destroy();
        }
        mChildren.clear();
        stopLoading();
        destroy();
    }

    public int childrenWebviewCount() {
        return mChildren.size();
    }

    public void addChildWebview(AdvancedWebView child) {
        mChildren.add(child);
        addView(child);
    }

    public void removeChildWebview(WebView child) {
        mChildren.remove(child);
        removeView(child);
    }

    /**
     * Drops child web views that were closed (hidden) but not removed.
     */
    public void clearEmptyClhildren() {
        // Iterates over a copy because removeChildWebview changes mChildren during the loop.
        for (AdvancedWebView child : new ArrayList<>(mChildren)) {
            if (child.getVisibility() == View.GONE) {
                removeChildWebview(child);
            }
        }
    }

    public AdvancedWebView getChildWebView(String urlPart) {
        for (AdvancedWebView child : mChildren) {
            // Returns the first child, in the order added, whose current URL contains urlPart as a
            // plain substring.
            if (child.getUrl() != null && child.getUrl().contains(urlPart)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Hands a reply to every child page too.
     */
    public void callChildWebview(String json) {
        for (AdvancedWebView child : mChildren) {
            MPSLog.d("callChildWebview: " + child.getUrl());
            // The JSON is pasted into the script text unchanged, so it must be a valid JavaScript
            // expression. post runs the call on the child's UI thread, where evaluateJavascript
            // must be called.
            child.post(() -> child.evaluateJavascript("call(" + json + ");", null));
        }
    }
}
