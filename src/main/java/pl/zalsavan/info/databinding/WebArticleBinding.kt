/*
 * Binds the web_article layout: a FrameLayout root holding a single WebView, found by the id
 * webView. Inflation goes through inflateLayout and then bind.
 */
package pl.zalsavan.info.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class WebArticleBinding private constructor(
    @JvmField val root: FrameLayout,
    @JvmField val webView: WebView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): WebArticleBinding = inflate(inflater, null, false)
        /**
         * With attachToParent true, the view is inflated detached and then added to parent; a null
         * parent leaves it unattached.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WebArticleBinding =
            bind(inflater.inflateLayout(R.layout.web_article, parent, attachToParent))
        @JvmStatic fun bind(view: View): WebArticleBinding =
            WebArticleBinding(view as FrameLayout, view.requireChild(R.id.webView))
    }
}
