/*
 * Binds the error_view layout, a message text and a retry button under a ConstraintLayout. Both
 * inflate overloads end in bind, which casts the root and fetches each child by id through
 * requireChild. Other bindings call bind directly on an included layout to get one of these.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class ErrorViewBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val errorMessage: TextView,
    @JvmField val retryButton: Button,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): ErrorViewBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ErrorViewBinding =
            bind(inflater.inflateLayout(R.layout.error_view, parent, attachToParent))
        /**
         * A view that is not a ConstraintLayout fails the cast with ClassCastException before any
         * child is fetched.
         */
        @JvmStatic fun bind(view: View): ErrorViewBinding =
            ErrorViewBinding(view as ConstraintLayout, view.requireChild(R.id.errorMessage), view.requireChild(R.id.retryButton))
    }
}
