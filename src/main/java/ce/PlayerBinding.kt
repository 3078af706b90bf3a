/*
 * Hand-written view binding for the player layout: inflate inflates R.layout.player, optionally
 * into a parent, and bind wraps the result.
 */
package ce

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class PlayerBinding private constructor(
    @JvmField val root: FrameLayout,
    @JvmField val playerView: DefaultPlayerView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): PlayerBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PlayerBinding =
            bind(inflater.inflateLayout(R.layout.player, parent, attachToParent))
        @JvmStatic fun bind(view: View): PlayerBinding =
            PlayerBinding(view as FrameLayout, view.requireChild(R.id.playerView))
    }
}
