/*
 * Shows a swipeable gallery whose id comes from fragment arguments, loading details through
 * GalleryDetailsViewModel and showing them in a ViewPager backed by GalleryAdapter. onCreate
 * restores the current position, creates the Handler that hides the page counter and pushes the
 * gallery id into the view model. onViewCreated wires the toolbar, retry button, adapter and page
 * listener, then observes the view model's result. updatePageNumber shows an "N z M" counter and
 * schedules a delayed message, and handleMessage fades the counter out. Audience and Firebase
 * screen events are sent in onStart.
 */
package app.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import app.list.OnItemClickListener
import app.screen.Screen
import app.util.AppUtils
import viewbinding.viewBinding
import app.viewmodel.ViewModelFactory
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import net.ixsator.Fetcher
import net.ixsator.loadWithParams
import pl.zalsavan.core.analytics.gemius.ui.GemiusScreenIdDelegate
import pl.zalsavan.info.data.pojo.GalleryImage
import pl.zalsavan.info.databinding.FGalleryBinding
import pl.zalsavan.wilno.R

internal class GalleryDetailsFragment : BaseHiltFragment(), Handler.Callback, Screen {

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory

    @Inject
    internal lateinit var audienceAnalytics: Fetcher

    @Inject
    internal lateinit var firebaseAnalytics: FirebaseAnalytics

    private val gemiusScreenIdentifier by GemiusScreenIdDelegate(this)

    val viewBinding by viewBinding(FGalleryBinding::bind)

    /**
     * Created once per fragment instance, so it outlives view recreation and is attached to the
     * new pager in each onViewCreated.
     */
    @JvmField internal val pagerAdapter = GalleryAdapter()

    /**
     * Sends one audience event for each selected page.
     */
    @JvmField internal val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageSelected(position: Int) {
            audienceAnalytics.load(
                action = "Wyświetlenie zdjęcia",
                extraData = null,
                forceReloaded = false,
            )
        }
    }

    /**
     * Lets the adapter refresh the counter through updatePageNumber.
     */
    private val pageUpdateCallback = object : OnItemClickListener<GalleryImage> {
        override fun onItemClick(item: GalleryImage) {
            updatePageNumber()
        }
    }

    internal lateinit var viewModel: GalleryDetailsViewModel
    private lateinit var uiVisibilityHandler: Handler

    /**
     * Written by GalleryPageChangeListener, saved in onSaveInstanceState and restored in onCreate.
     */
    @JvmField internal var currentItemPosition = 0

    /**
     * Returns true only for PAGE_NUMBER_MSG, so other messages are left unhandled; the Fade
     * transition animates the counter disappearing.
     */
    override fun handleMessage(message: Message): Boolean {
        if (message.what == PAGE_NUMBER_MSG) {
            TransitionManager.beginDelayedTransition(
                /* sceneRoot = */ viewBinding.root,
                /* transition = */ Fade(),
            )
            // INVISIBLE keeps the counter's layout space, so nothing shifts when it hides.
            viewBinding.tvImageNumber.visibility = View.INVISIBLE
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to 0 on a first launch, when there is no saved state.
        currentItemPosition = savedInstanceState?.getInt(EXTRA_ITEM_POSITION, 0) ?: 0

        // The Handler is created in onCreate on the main thread, so delayed messages run there and
        // may touch views.
        uiVisibilityHandler = Handler(this)

        viewModel = ViewModelProvider(viewModelStore, viewModelFactory)[GalleryDetailsViewModel::class.java]
        // Without the argument the id is -1.
        val galleryId = arguments?.getLong(EXTRA_GALLERY_ID, -1L) ?: -1L
        // Setting the value re-runs the view model's switchMap and starts a new request. The view
        // model survives a rotation, so if the id is unchanged the already loaded data is kept
        // instead of refetched.
        if (viewModel.galleryIdLiveData.value != galleryId) {
            viewModel.galleryIdLiveData.value = galleryId
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.f_gallery, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending hide message so it cannot fire against a view that no longer exists.
        uiVisibilityHandler.removeMessages(PAGE_NUMBER_MSG)
        viewBinding.galleryViewPager.removeOnPageChangeListener(pageChangeListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_ITEM_POSITION, currentItemPosition)
    }

    override fun onStart() {
        super.onStart()
        loadWithParams(audienceAnalytics, screenName = "Galeria", screenId = gemiusScreenIdentifier)
        AppUtils.logScreenView(firebaseAnalytics, "Galeria")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            // Returning false leaves menu clicks unconsumed.
            toolbar.setOnMenuItemClickListener { false }
            toolbar.setNavigationOnClickListener(FragmentClickListener(this@GalleryDetailsFragment, 1))

            with(errorView) {
                btnRetry.setOnClickListener(FragmentClickListener(this@GalleryDetailsFragment, 0))
            }

            with(pagerAdapter) {
                pageUpdateListener = pageUpdateCallback
            }
            with(galleryViewPager) {
                pageMargin = resources.getDimensionPixelSize(R.dimen.dp_10)
                adapter = pagerAdapter
                // Keeps the counter and currentItemPosition in step with swipes.
                addOnPageChangeListener(GalleryPageChangeListener(this@GalleryDetailsFragment))
            }
        }

        // Uses viewLifecycleOwner so observation stops when the view is destroyed, even though the
        // fragment lives on.
        viewModel.mediatorLiveData.observe(viewLifecycleOwner, DetailsObserver(this, 0))
    }

    fun setErrorVisible(visible: Boolean) {
        with(viewBinding.errorView) {
            root.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setProgressVisible(visible: Boolean) {
        with(viewBinding.progress) {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * With currentItem 2 and 5 images, the text reads "3 z 5".
     */
    fun updatePageNumber() {
        with(viewBinding.tvImageNumber) {
            visibility = View.VISIBLE
            text = buildString {
                append(viewBinding.galleryViewPager.currentItem + 1)
                append(" z ")
                append(pagerAdapter.images.size)
            }
        }
        uiVisibilityHandler.run {
            // Clearing the pending message first restarts the 3-second timer, so the counter hides
            // 3 s after the last page change rather than the first.
            removeMessages(PAGE_NUMBER_MSG)
            sendEmptyMessageDelayed(PAGE_NUMBER_MSG, 3000L)
        }
    }

    companion object {
        private const val PAGE_NUMBER_MSG = 873456
        private const val EXTRA_ITEM_POSITION = "EXTRA_ITEM_POSITION"
        private const val EXTRA_GALLERY_ID = "EXTRA_GALLERY_ID"
    }
}
