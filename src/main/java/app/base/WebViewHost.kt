package app.base

import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import article.ScreenHost

/** A screen that shows one web page: its WebView, error root and progress view. */
interface WebViewHost {
    fun getWebView(): WebView
    fun getRootView(): ConstraintLayout
    fun getProgressView(): View
    fun getListener(): ScreenHost.ScreenHostListener
}
