package webview.compat;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/**
 * Creates WebView providers and reports the features supported by the glue layer.
 */
public interface WebViewProviderFactory {

    /**
     * Returns the boundary interface already cast for this WebView.
     */
    WebViewProviderBoundaryInterface createWebView(WebView webView);
    /**
     * Lists the feature names reported by the glue layer.
     */
    String[] getSupportedFeatures();
}
