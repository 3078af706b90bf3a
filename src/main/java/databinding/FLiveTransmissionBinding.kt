/*
 * Binds the live transmission screen: a FrameLayout root holding the live container, a fullscreen
 * group, the guide and video lists, a swipe refresher and two included layouts. bind casts the
 * root and fetches each view through requireChild. It wraps the included retry and no-transmission
 * views in their own bindings by passing them to RetryLayoutBinding.bind and
 * NoTransmissionBinding.bind. The inflate overloads only load layout f_live_transmission and hand
 * the result to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.databinding.RetryLayoutBinding
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class FLiveTransmissionBinding private constructor(
    @JvmField val root: FrameLayout,
    @JvmField val fullscreenGroup: Group,
    @JvmField val includeRetry: RetryLayoutBinding,
    @JvmField val liveContainer: ConstraintLayout,
    @JvmField val noTransmissionContainer: NoTransmissionBinding,
    @JvmField val rvEpgList: RecyclerView,
    @JvmField val rvVideoList: RecyclerView,
    @JvmField val swipeRefresher: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater): FLiveTransmissionBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FLiveTransmissionBinding =
            bind(inflater.inflateLayout(R.layout.f_live_transmission, parent, attachToParent))
        /**
         * A view that is not a FrameLayout fails the cast with ClassCastException before any child
         * is fetched.
         */
        @JvmStatic fun bind(view: View): FLiveTransmissionBinding =
            FLiveTransmissionBinding(view as FrameLayout, view.requireChild(R.id.fullscreenGroup), RetryLayoutBinding.bind(view.requireChild(R.id.includeRetry)), view.requireChild(R.id.liveContainer), NoTransmissionBinding.bind(view.requireChild(R.id.noTransmissionContainer)), view.requireChild(R.id.rvEpgList), view.requireChild(R.id.rvVideoList), view.requireChild(R.id.swipeRefresher))
    }
}
