/*
 * Binds the consents screen: a WebView held in consetsWebView, a ProgressBar and an included error
 * view under a ConstraintLayout. inflate loads f_consents and passes it to bind. bind casts the
 * root, fetches the children by id through requireChild and wraps the errorRoot include in an
 * ErrorViewBinding.
 */
package pl.zalsavan.info.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import databinding.ErrorViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class FConsentsBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val consetsWebView: WebView,
    @JvmField val errorRoot: ErrorViewBinding,
    @JvmField val pbProgress: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): FConsentsBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FConsentsBinding =
            bind(inflater.inflateLayout(R.layout.f_consents, parent, attachToParent))
        /**
         * Both this root and the errorRoot include must be ConstraintLayouts, because this cast
         * and the cast in ErrorViewBinding.bind both throw otherwise.
         */
        @JvmStatic fun bind(view: View): FConsentsBinding =
            FConsentsBinding(view as ConstraintLayout, view.requireChild(R.id.consetsWebView), ErrorViewBinding.bind(view.requireChild(R.id.errorRoot)), view.requireChild(R.id.pbProgress))
    }
}
