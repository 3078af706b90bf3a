/*
 * Shows the live channel screen: a player child fragment in videoContainer, a horizontal EPG strip
 * and a paged grid of videos, all fed by LiveTransmissionViewModel and observed from
 * onViewCreated. The view model is created in onCreate, so every observer and click handler that
 * calls it relies on onCreate having run first. Fullscreen follows the view model's fullscreen
 * LiveData. Each change swaps the live container between two ConstraintSets, hides or shows the
 * parent MainFragment's app bar and bottom navigation, and reports the change to the host
 * activity. Back presses go to the player child, and a failed load is retried by pull-to-refresh,
 * by the retry button or in onStart.
 */
package app.livetv

import net.ixsator.Fetcher
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BackPressHandler
import app.events.BooleanListener
import app.events.Navigator
import app.viewmodel.ViewModelFactory
import viewbinding.viewBinding
import com.bumptech.glide.Glide
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.zalsavan.core.analytics.gemius.ui.GemiusScreenIdDelegate
import com.google.firebase.analytics.FirebaseAnalytics
import app.util.Resource
import databinding.FLiveTransmissionBinding
import decoration.GridSpacingDecoration
import device.DeviceInfo
import epg.ChannelItem
import epg.EpgAdapter
import epg.findCurrent
import app.util.logScreenView
import javax.inject.Inject
import app.video2.LiveTransmissionViewModel
import app.main.MainFragment
import pl.zalsavan.wilno.R
import app.video.VideoListAdapter
import app.list.OnItemClickListener

class LiveTransmissionFragment : HiltFragment(), BackPressHandler {

    /**
     * Set in onAttach from parentFragment. The cast throws if this fragment is not hosted directly
     * inside a MainFragment, so the field is usable only from onAttach on.
     */
    internal lateinit var parentMainFragment: MainFragment
    @Inject
    lateinit var factory: ViewModelFactory
    private lateinit var viewmodel: LiveTransmissionViewModel
    lateinit var adapter: VideoListAdapter
    private lateinit var epgAdapter: EpgAdapter
    @Inject lateinit var router: Navigator
    @Inject lateinit var deviceInfo: DeviceInfo
    @Inject lateinit var audienceAnalytics: Fetcher
    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics

    // Screen identifier reported to audience measurement
    private val gemiusScreenIdentifier by GemiusScreenIdDelegate(this)
    val viewBinding by viewBinding(FLiveTransmissionBinding::bind)
    /**
     * Captured from the inflated layout in onViewCreated before any fullscreen change, so applying
     * it later restores the original positions.
     */
    private val defaultConstraints = ConstraintSet()
    /**
     * Holds only the videoContainer pinned to all four parent edges, and is built in
     * onViewCreated.
     */
    private val fullscreenConstraints = ConstraintSet()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentMainFragment = parentFragment as MainFragment
    }

    override fun onBackPressed(): Boolean {
        // Returns false when no PlayerFragment sits in videoContainer, so the caller handles the
        // back press itself.
        return (childFragmentManager.findFragmentById(R.id.videoContainer) as PlayerFragment?)?.onBackPressed() ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keyed to this fragment's own store, so the view model outlives configuration changes
        // such as the rotation requested in fullscreen.
        viewmodel = ViewModelProvider(viewModelStore, factory)[LiveTransmissionViewModel::class]
        // The lambda is the adapter's retry action, which asks the pager to refetch its failed
        // page instead of reloading the whole screen.
        adapter = VideoListAdapter(Glide.with(this@LiveTransmissionFragment)) {
            viewmodel.videoPager.retry()
        }.apply {
            itemClickListener = OnItemClickListener { router.onVideoSelected(it) }
        }
        epgAdapter = EpgAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.f_live_transmission, container, false)
    }

    override fun onStart() {
        super.onStart()
        audienceAnalytics.loadWithParams("Ogl\u0105daj", gemiusScreenIdentifier)
        logScreenView(firebaseAnalytics, "Ogl\u0105daj")

        // Only an ERROR result is reloaded when the screen returns; a successful or in-progress
        // load is left alone.
        if (viewmodel.loadState.value?.status == Resource.Status.ERROR) viewmodel.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // clone copies whatever constraints the container has at that moment, so it must run
        // before any applyTo.
        defaultConstraints.clone(viewBinding.liveContainer)
        fullscreenConstraints.apply {
            connect(R.id.videoContainer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(R.id.videoContainer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(R.id.videoContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(R.id.videoContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            setHorizontalChainStyle(R.id.videoContainer, ConstraintSet.CHAIN_SPREAD)
            setVerticalChainStyle(R.id.videoContainer, ConstraintSet.CHAIN_SPREAD)
        }

        viewBinding.swipeRefresher.apply {
            setColorSchemeResources(R.color.colorAccent)
            setOnRefreshListener { viewmodel.reload() }
        }

        val epgLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        viewBinding.rvEpgList.apply {
            setHasFixedSize(true)
            layoutManager = epgLayoutManager
            GravitySnapHelper(Gravity.START).attachToRecyclerView(this)
            adapter = epgAdapter
        }

        val spaceBetweenItems = resources.getDimensionPixelOffset(R.dimen.grid_items_spacing)
        val spanCount = resources.getInteger(R.integer.videos_grid_columns_count)
        val gridLayoutManager = GridLayoutManager(context, spanCount).apply {
            // With spanCount 2, for example, videos sit two per row and the load-state row spans
            // both columns.
            spanSizeLookup = VideoSpanSizeLookup(this@LiveTransmissionFragment, spanCount)
        }
        viewBinding.rvVideoList.apply {
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            addItemDecoration(GridSpacingDecoration(gridLayoutManager, spanCount, spaceBetweenItems))
            adapter = this@LiveTransmissionFragment.adapter
        }

        viewBinding.includeRetry.btnRetry.setOnClickListener {
            viewmodel.reload()
        }

        viewmodel.epg.observe(viewLifecycleOwner) { updateEpgList(it) }

        viewmodel.videos.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // The next page's state is the grid's last row (loading, or failed with retry).
        viewmodel.videoPager.networkState.observe(viewLifecycleOwner) { adapter.loadState = it; adapter.notifyDataSetChanged() }
        viewmodel.noTransmission.observe(viewLifecycleOwner) { viewBinding.noTransmissionContainer.root.isVisible = it }
        viewmodel.fullscreen.observe(viewLifecycleOwner) { if (it) enterFullscreen() else exitFullscreen() }

        // Any status ends the pull-to-refresh spinner, while the retry view appears only for
        // ERROR.
        viewmodel.loadState.observe(viewLifecycleOwner) {
            viewBinding.swipeRefresher.isRefreshing = false
            viewBinding.includeRetry.root.isVisible = it.status == Resource.Status.ERROR
        }

        // On recreation the child fragment manager restores the existing PlayerFragment, so adding
        // one only on a fresh start keeps a single player in the container.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                add(R.id.videoContainer, PlayerFragment(), CHILD_LIVE_VIDEO_FRAGMENT_TAG)
            }
        }
    }

    /**
     * A null list clears the strip. Otherwise the diff is calculated against the old items before
     * the dataset is replaced, then dispatched so only changed rows are rebound.
     */
    fun updateEpgList(epgList: List<ChannelItem>?) {
        epgList?.let {
            val oldList = epgAdapter.items
            val currentOldItem = oldList.findCurrent()
            val currentNewItem = it.findCurrent()
            val diffResult = DiffUtil.calculateDiff(EpgDiffCallback(oldList, it))
            epgAdapter.dataset.clear()
            epgAdapter.dataset.addAll(it)
            diffResult.dispatchUpdatesTo(epgAdapter)

            // Scrolls only when there was no current programme before or it changed. For example,
            // if the current programme moves from index 3 to 4, the strip jumps to 4. If the new
            // list has no current item, indexOf gives -1 and nothing scrolls.
            if (currentOldItem == null || currentNewItem != currentOldItem) {
                val newPosition = it.indexOf(currentNewItem)
                if (newPosition != -1) viewBinding.rvEpgList.layoutManager?.scrollToPosition(newPosition)
            }
        } ?: let {
            epgAdapter.items = emptyList()
        }
    }

    /**
     * Does nothing while the fragment is detached from an activity.
     */
    fun exitFullscreen() {
        activity?.let {
            // On a phone still in landscape, this only requests portrait and returns, so on this
            // call the constraints, bars and listener stay as they are in fullscreen.
            if (it.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && deviceInfo.isSmartphone) {
                it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                return
            }

            with(parentMainFragment) {
                // Expands the parent's app bar without animation, matching the unanimated collapse
                // in enterFullscreen.
                viewBinding.appBar.setExpanded(true, false)
                viewBinding.bottomNavigation.isVisible = true
            }

            viewBinding.fullscreenGroup.isVisible = true
            // The host activity must implement BooleanListener; it is told true here and false in
            // enterFullscreen.
            defaultConstraints.applyTo(viewBinding.liveContainer)

            (it as BooleanListener).onChanged(true)
        }
    }

    /**
     * Mirrors exitFullscreen. It hides the parent's bars and fullscreenGroup, pins the video to
     * the container edges and then notifies the activity, doing nothing without one.
     */
    fun enterFullscreen() {
        activity?.let {
            with(parentMainFragment) {
                viewBinding.appBar.setExpanded(false, false)
                viewBinding.bottomNavigation.isVisible = false
            }

            // On phones let the sensor decide the orientation while in fullscreen
            if (deviceInfo.isSmartphone) it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

            viewBinding.fullscreenGroup.isVisible = false
            fullscreenConstraints.applyTo(viewBinding.liveContainer)

            (it as BooleanListener).onChanged(false)
        }
    }

    /**
     * Rows match by item.id, and their contents match only when the whole ChannelItem objects are
     * equal. A changed field under the same id therefore yields a change update rather than a
     * removal and insertion.
     */
    private class EpgDiffCallback(private val oldList: List<ChannelItem>,
                                  private val newList: List<ChannelItem>) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].item.id == newList[newItemPosition].item.id
        }

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * Asks the fragment's adapter for the view type on every call, so span sizes follow the rows
     * currently shown.
     */
    private class VideoSpanSizeLookup(private val fragment: LiveTransmissionFragment, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

        // The load state row takes the whole row
        override fun getSpanSize(position: Int) = if (fragment.adapter.getItemViewType(position) == VideoListAdapter.VIDEO_STATE) spanCount else 1
    }

    companion object {
        /**
         * Tag under which the PlayerFragment is added; onBackPressed looks the player up by
         * container id instead.
         */
        const val CHILD_LIVE_VIDEO_FRAGMENT_TAG = "CHILD_LIVE_VIDEO_FRAGMENT_TAG"
    }
}
