package app.base;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import article.ScreenHost;

import kotlin.jvm.functions.Function1;

/**
 * A fragment showing a web page: its web view, error root, progress view, link handler and
 * listener.
 */
public interface WebViewHost {
    WebView getWebView();

    ConstraintLayout getRootView();

    View getProgressView();

    Function1<Uri, Boolean> getDeepLinkHandler();

    ScreenHost.ScreenHostListener getListener();
}
