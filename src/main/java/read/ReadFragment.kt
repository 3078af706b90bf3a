/*
 * Shows category pages in a ViewPager with tabs, driven by a CategoriesViewModel that is shared
 * through the activity. The observer on the view model's state switches between the loading, error
 * and content views. On success it refills the pager adapter and rebuilds each tab's custom title
 * view. TabSelectionListener writes the chosen tab back into selectedTab, which survives
 * recreation through the saved bundle. An optional category id from the arguments is applied once,
 * after the first successful load.
 */
package read

import app.analytics.AudienceAnalytics
import app.base.BaseFragment
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import base.ScreenNameProvider
import categories.CategoriesViewModel
import pl.zalsavan.core.analytics.gemius.ui.GemiusScreenIdDelegate
import com.google.firebase.analytics.FirebaseAnalytics
import app.util.Resource
import databinding.FMainReadBinding
import javax.inject.Inject
import logging.Logger
import app.home.categories.CategoryPagerAdapter
import pl.zalsavan.wilno.R
import app.util.logScreenView
import viewbinding.viewBinding
import app.viewmodel.ViewModelFactory

class ReadFragment : BaseFragment(), ScreenNameProvider {

    private val viewBinding: FMainReadBinding by viewBinding(FMainReadBinding::bind)
    private val gemiusScreenIdentifier: String by GemiusScreenIdDelegate(this)
    private lateinit var viewModel: CategoriesViewModel
    private lateinit var viewPagerAdapter: CategoryPagerAdapter
    /**
     * Written by TabSelectionListener on each selection and saved in onSaveInstanceState, so it
     * must stay public.
     */
    var selectedTab: Int = 0
    var selectedCategoryId: Long? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var audienceAnalytics: AudienceAnalytics

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so categories fetched earlier are already held in state when
        // this fragment is created again.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get()
        viewPagerAdapter = CategoryPagerAdapter(requireContext(), childFragmentManager)
        // Fills the adapter from an already successful state before any view exists, so the pager
        // has pages as soon as it is attached.
        val resource = viewModel.state.value
        if (resource?.status == Resource.Status.SUCCESS) {
            resource.data?.let { categories ->
                viewPagerAdapter.fillData(categories)
            }
        }
        // After recreation only the saved tab is restored and the argument id is ignored. When
        // arguments exist but lack the key, getLong yields 0, which then goes through the same
        // lookup as a real id.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("intent_extra_selected_tab", 0)
        } else {
            selectedCategoryId = arguments?.getLong("selected_category_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.f_main_read, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("intent_extra_selected_tab", selectedTab)
    }

    override fun onStart() {
        super.onStart()
        // Screen views are reported on every start, including returns from the background, not
        // only on first creation.
        audienceAnalytics.loadWithParams("Czytaj", gemiusScreenIdentifier)
        logScreenView(firebaseAnalytics, "Czytaj")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry asks the shared view model to load again, and the observer below then reacts to
        // the new state.
        viewBinding.errorView.retryButton.setOnClickListener { viewModel.fetch() }
        viewBinding.categoriesViewPager.adapter = viewPagerAdapter
        // The saved tab is set before the tab layout is linked, so the linked tabs start on that
        // page.
        viewBinding.categoriesViewPager.currentItem = selectedTab
        viewBinding.categoriesTabLayout.setupWithViewPager(viewBinding.categoriesViewPager)
        viewBinding.categoriesTabLayout.addOnTabSelectedListener(TabSelectionListener(this))
        viewModel.state.observe(viewLifecycleOwner, Observer { resource ->
            when (resource?.status) {
                Resource.Status.ERROR -> {
                    // With no active network, activeNetworkInfo is null, so the check falls back
                    // to false and offline counts as not connected.
                    val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val isConnected = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
                    if (isConnected) {
                        setLoadingVisible(false)
                        setErrorVisible(true)
                    } else {
                        // Offline: keep the loading placeholder instead of the error view
                        setLoadingVisible(true)
                    }
                }
                Resource.Status.SUCCESS -> {
                    setLoadingVisible(false)
                    setErrorVisible(false)
                    resource.data?.let { categories -> viewPagerAdapter.fillData(categories) }
                    // Custom title views are replaced on every successful emission, because the
                    // tab layout rebuilds its tabs from the adapter's titles.
                    for (i in 0 until viewBinding.categoriesTabLayout.tabCount) {
                        viewBinding.categoriesTabLayout.getTabAt(i)?.apply {
                            val textView = viewPagerAdapter.inflateTabView().apply {
                                text = viewPagerAdapter.getPageTitle(i)
                            }
                            customView = textView
                        }
                    }
                    // Styles are applied by hand here because the selection listener reacts only
                    // to later selection changes, not to the tab that is already current.
                    for (i in 0 until viewBinding.categoriesTabLayout.tabCount) {
                        viewBinding.categoriesTabLayout.getTabAt(i)?.apply {
                            customView?.let { tabTitleView ->
                                if (viewBinding.categoriesViewPager.currentItem == i) {
                                    TextViewCompat.setTextAppearance(tabTitleView as TextView, R.style.TextAppearance_App_Tab_Selected)
                                } else {
                                    TextViewCompat.setTextAppearance(tabTitleView as TextView, R.style.TextAppearance_App_Tab_Unselected)
                                }
                            }
                        }
                    }
                    // Jump once to the requested category after tabs exist; an id not in the
                    // list leaves the current page unchanged.
                    selectedCategoryId?.let { selectedCategoryId ->
                        val categoryIndex = viewPagerAdapter.categories.indexOfFirst { category ->
                            category.id == selectedCategoryId
                        }
                        if (categoryIndex != -1) viewBinding.categoriesViewPager.currentItem = categoryIndex
                    }
                    // Cleared even when no match was found, so later successful emissions never
                    // move the user away from the page they chose.
                    selectedCategoryId = null
                }
                Resource.Status.LOADING -> {
                    setErrorVisible(false)
                    setLoadingVisible(true)
                }
                // A null state or status falls through to logging only, and the visible views stay
                // as they were.
                null -> Logger.log("MediaCategory null")
            }
        })
    }

    private fun setLoadingVisible(visible: Boolean) {
        viewBinding.loadingView.isVisible = visible
    }

    private fun setErrorVisible(visible: Boolean) {
        viewBinding.errorView.root.isVisible = visible
    }

    companion object {
        const val screenName: String = "Main_Child_Read"
    }
}
