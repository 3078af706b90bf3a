/*
 * Shows live video details and switches the video between normal and fullscreen by swapping two
 * ConstraintSets on the root layout. onCreateView inflates a fixed layout and BindingFactory turns
 * it into a LiveVideoDetailsBinding. onViewCreated records the inflated constraints as the default
 * set and builds the fullscreen set, so enterFullscreen and exitFullscreen must run only after it.
 * Each of them hides or shows fullscreenGroup, applies its set, and reports to the host activity
 * through BooleanListener: false on entering, true on exiting. The host activity has to implement
 * BooleanListener, or the cast throws ClassCastException.
 */
package app.livevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import app.base.BaseFragment
import app.events.BooleanListener
import databinding.LiveVideoDetailsBinding
import com.google.android.material.appbar.MaterialToolbar
import pl.zalsavan.wilno.R
import viewbinding.viewBinding
import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import android.widget.TextView

open class LiveVideoDetailsFragment : BaseFragment() {
    private val fullscreenConstraints = ConstraintSet()
    private val defaultConstraints = ConstraintSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    /**
     * This is final so the layout cannot change; BindingFactory requires the ids of this layout
     * and throws if one of them is missing.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.f_live_video_details, container, false)

    val viewBinding: LiveVideoDetailsBinding by viewBinding(BindingFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Default constraints come from the layout as it was inflated, so they have to be
        // captured before any other set is applied.
        defaultConstraints.clone(viewBinding.rootLayout)
        fullscreenConstraints.apply {
            // The fullscreen set changes the video container's dimensions and pairs of its anchors.
            // It is built once per view creation.
            constrainWidth(R.id.videoContainer, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(R.id.videoContainer, ConstraintSet.MATCH_CONSTRAINT)
            connect(R.id.videoContainer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(R.id.videoContainer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(R.id.videoContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(R.id.videoContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            constrainHeight(R.id.videoContainer, ConstraintSet.MATCH_CONSTRAINT)
        }
    }

    fun enterFullscreen() {
        // When the fragment is detached nothing happens: visibility, constraints and the listener
        // are all left as they were.
        val activity = activity ?: return

        // The group is hidden before the constraints are applied, so its views are already gone
        // when the video container is stretched to the parent's four edges.
        viewBinding.fullscreenGroup.visibility = View.GONE
        fullscreenConstraints.applyTo(viewBinding.rootLayout)
        (activity as BooleanListener).onChanged(false)
    }

    /**
     * Same as enterFullscreen, but it shows the fullscreen group and applies the default set.
     */
    fun exitFullscreen() {
        val activity = activity ?: return

        viewBinding.fullscreenGroup.visibility = View.VISIBLE
        // Reapplies the constraints captured right after inflation, which undoes the fullscreen
        // anchors and sizes.
        defaultConstraints.applyTo(viewBinding.rootLayout)

        (activity as BooleanListener).onChanged(true)
    }

    /**
     * Checks the required views one by one and stores the id of each lookup in missingId before
     * making it. The first lookup that fails leaves its id there and falls through to the throw.
     * The description scroll view and video container must exist but are not passed to the
     * binding. The two guidelines are looked up without being required.
     */
    private object BindingFactory : (View) -> LiveVideoDetailsBinding {
        override fun invoke(view: View): LiveVideoDetailsBinding {
            // Id of the view whose lookup failed, reported in the exception below
            var missingId = R.id.description_scroll
            if (ViewBindings.findChildViewById<NestedScrollView>(view, R.id.description_scroll) != null) {
                missingId = R.id.fullscreenGroup
                val fullscreenGroup = ViewBindings.findChildViewById<Group>(view, R.id.fullscreenGroup)
                if (fullscreenGroup != null) {
                    val guideEnd = ViewBindings.findChildViewById<Guideline>(view, R.id.guide_end)
                    val guideStart = ViewBindings.findChildViewById<Guideline>(view, R.id.guide_start)
                    // The root itself must be a ConstraintLayout; otherwise this cast throws
                    // ClassCastException rather than the missing-view exception.
                    val rootLayout = view as ConstraintLayout
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                    if (toolbar != null) {
                        missingId = R.id.tvDate
                        val tvDate = ViewBindings.findChildViewById<TextView>(view, R.id.tvDate)
                        if (tvDate != null) {
                            missingId = R.id.tvVideoDescription
                            val tvVideoDescription = ViewBindings.findChildViewById<TextView>(view, R.id.tvVideoDescription)
                            if (tvVideoDescription != null) {
                                missingId = R.id.tvVideoTitle
                                val tvVideoTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvVideoTitle)
                                if (tvVideoTitle != null) {
                                    missingId = R.id.videoContainer
                                    if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.videoContainer) != null) {
                                        // Arguments are passed by position, so their order has to
                                        // match the binding constructor.
                                        return LiveVideoDetailsBinding(
                                                fullscreenGroup,
                                                rootLayout,
                                                toolbar,
                                                tvDate,
                                                tvVideoDescription,
                                                tvVideoTitle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // If the toolbar is missing, missingId holds R.id.toolbar and the message gives its
            // full resource name in package:id/toolbar form.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
