/*
 * Binds the retry row: a LinearLayout with a retry button, an error message and a progress bar.
 * Every inflate overload ends in bind, which finds the three children by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class RetryLayoutBinding private constructor(
    @JvmField val root: LinearLayout,
    @JvmField val btnRetry: Button,
    @JvmField val errorMessage: TextView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * Parentless and unattached, so the caller adds the root itself.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater): RetryLayoutBinding = inflate(inflater, null, false)
        /** Not attached: the row is added by its RecyclerView. */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?): RetryLayoutBinding = inflate(inflater, parent, false)
        /**
         * The two-argument overload above always passes false here.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RetryLayoutBinding =
            bind(inflater.inflateLayout(R.layout.retry_layout, parent, attachToParent))
        /**
         * The root must be a LinearLayout. The button, message and bar follow in constructor
         * order.
         */
        @JvmStatic fun bind(view: View): RetryLayoutBinding =
            RetryLayoutBinding(view as LinearLayout, view.requireChild(R.id.btnRetry), view.requireChild(R.id.errorMessage), view.requireChild(R.id.progressBar))
    }
}
