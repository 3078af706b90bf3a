/*
 * Binds the web article screen: an app bar with toolbar, a WebView, a ProgressBar for loading and
 * an included error layout under a ConstraintLayout. inflate loads f_webview_article and hands it
 * to bind. bind casts the root, fetches each child by id through requireChild and wraps the
 * errorLayout include with ErrorViewBinding.bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class FWebviewArticleBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val appBar: AppBarLayout,
    @JvmField val articleLoadingView: ProgressBar,
    @JvmField val articleWebView: WebView,
    @JvmField val errorLayout: ErrorViewBinding,
    @JvmField val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): FWebviewArticleBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FWebviewArticleBinding =
            bind(inflater.inflateLayout(R.layout.f_webview_article, parent, attachToParent))
        /**
         * The root must be a ConstraintLayout or the cast throws. The errorLayout include's root
         * must also be one, since ErrorViewBinding.bind casts it the same way.
         */
        @JvmStatic fun bind(view: View): FWebviewArticleBinding =
            FWebviewArticleBinding(view as ConstraintLayout, view.requireChild(R.id.appBar), view.requireChild(R.id.articleLoadingView), view.requireChild(R.id.articleWebView), ErrorViewBinding.bind(view.requireChild(R.id.errorLayout)), view.requireChild(R.id.toolbar))
    }
}
