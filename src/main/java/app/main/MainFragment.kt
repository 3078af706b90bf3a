/*
 * Hosts a two-tab screen that puts either ReadFragment (tab 0) or LiveTransmissionFragment (tab 1)
 * into the fragment_root child container and updates the bottom menu and toolbar logos to match.
 * The selected tab index lives in the activity-scoped MainViewModel. onCreate restores it from
 * saved state or arguments, onViewCreated applies it through selectTab, and onSaveInstanceState
 * writes it back. viewModelFactory must be assigned before onCreate, or the lateinit read throws.
 */
package app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.base.BackPressHandler
import app.base.BaseFragment
import app.events.Navigator
import app.livetv.LiveTransmissionFragment
import logging.Logger
import viewbinding.FragmentViewBindings
import app.viewmodel.ViewModelFactory
import pl.zalsavan.info.databinding.FMainBinding
import pl.zalsavan.wilno.R
import read.ReadFragment

internal class MainFragment : MainBaseFragment(), BackPressHandler {

    val viewBinding: FMainBinding by FragmentViewBindings.bind(this, FMainBinding::bind)

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewmodel: MainViewModel

    var navigator: Navigator? = null

    override fun onBackPressed(): Boolean {
        // Back handling runs in a fixed order: the current child may consume the press first, then
        // any tab other than 0 falls back to the read tab, and only on tab 0 does this return
        // false. For example, on the watch tab with a child that does not consume the press, it
        // switches to tab 0 and returns true.
        val currentChild = childFragmentManager.findFragmentById(R.id.fragment_root)
        if (currentChild != null && currentChild is BackPressHandler && currentChild.onBackPressed()) {
            return true
        } else if (viewmodel.selectedTab != 0) {
            selectTab(0, null)
            return true
        } else {
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so the selected tab outlives this fragment
        // instance while the activity exists.
        viewmodel = ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)

        if (savedInstanceState != null) {
            viewmodel.selectedTab = savedInstanceState.getInt(KEY_TAB, 0)
        } else {
            // getInt returns 0 when KEY_TAB is absent. With no arguments at all, the value already
            // held by the activity-scoped view model is kept.
            arguments?.let { viewmodel.selectedTab = it.getInt(KEY_TAB) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.f_main, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, viewmodel.selectedTab)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            toolbar.setOnMenuItemClickListener(::onMenuItemClicked)
            toolbar.setNavigationOnClickListener { this@MainFragment.requireActivity().onBackPressed() }
        }
        // getLong yields 0L, not null, when arguments exist but lack KEY_CATEGORY, so ReadFragment
        // then receives category 0. Only a null arguments bundle gives null.
        selectTab(viewmodel.selectedTab, arguments?.getLong(KEY_CATEGORY))
        viewBinding.bottomMenu.clRead.setOnClickListener {
            selectTab(0, null)
        }
        viewBinding.bottomMenu.clWatch.setOnClickListener {
            selectTab(1, null)
        }
    }

    /**
     * Only tabs 0 and 1 change views. The category is used only by the read tab.
     */
    fun selectTab(tab: Int, selectedCategoryId: Long?) {

        // The tab is stored before the views change, so onBackPressed and onSaveInstanceState see
        // it even for indexes outside 0 and 1.
        viewmodel.selectedTab = tab

        when (tab) {
            0 -> {
                updateReadTab(true)
                updateWatchTab(false)

                viewBinding.ivReadLogo.visibility = View.VISIBLE
                viewBinding.ivLiveLogo.visibility = View.GONE
                viewBinding.tvLiveTitle.visibility = View.GONE
                // A new ReadFragment is built on every call, but openTab drops it if the read tab
                // is already shown. A category passed while on tab 0 therefore has no effect.
                val fragment = ReadFragment().apply {
                    arguments = Bundle()
                    selectedCategoryId?.let { arguments?.putLong("selected_category_id", it) }
                }
                openTab(fragment, ReadFragment.screenName)


            }
            1 -> {
                updateWatchTab(true)
                updateReadTab(false)

                viewBinding.ivReadLogo.visibility = View.GONE
                viewBinding.ivLiveLogo.visibility = View.VISIBLE
                viewBinding.tvLiveTitle.visibility = View.VISIBLE
                openTab(LiveTransmissionFragment(), "LiveTransmissionFragment")
            }
        }
    }

    /**
     * Returning false leaves every toolbar menu click unconsumed.
     */
    private fun onMenuItemClicked(item: MenuItem): Boolean = false

    fun updateReadTab(selected: Boolean) {
        if (selected) {
            with(viewBinding.bottomMenu) {
                tvRead.isSelected = true
                ivRead.isSelected = true
                readTabIndicator.isVisible = true
                TextViewCompat.setTextAppearance(tvRead, R.style.TextAppearance_App_BottomNavItem_Selected)
            }
        } else if (!selected) {
            with(viewBinding.bottomMenu) {
                tvRead.isSelected = false
                ivRead.isSelected = false
                // isInvisible keeps the indicator's layout space, so the bottom menu does not
                // shift between states.
                readTabIndicator.isInvisible = true
                TextViewCompat.setTextAppearance(tvRead, R.style.TextAppearance_App_BottomNavItem)
            }
        }
    }

    fun updateWatchTab(selected: Boolean) {
        if (selected) {
            with(viewBinding.bottomMenu) {
                tvWatch.isSelected = true
                ivWatch.isSelected = true
                watchTabIndicator.isVisible = true
                TextViewCompat.setTextAppearance(tvWatch, R.style.TextAppearance_App_BottomNavItem_Selected)
            }
        } else if (!selected) {
            with(viewBinding.bottomMenu) {
                tvWatch.isSelected = false
                ivWatch.isSelected = false
                watchTabIndicator.isInvisible = true
                TextViewCompat.setTextAppearance(tvWatch, R.style.TextAppearance_App_BottomNavItem)
            }
        }
    }

    fun openTab(fragment: BaseFragment, tag: String) {
        // The tag check skips re-selecting the shown tab. replace removes the other tab's
        // fragment, so switching back always starts with a new instance.
        val currentFragmentInContainer = childFragmentManager.findFragmentByTag(tag)
        if (currentFragmentInContainer == null) {
            childFragmentManager.commit {
                replace(R.id.fragment_root, fragment, tag)
            }
        } else {
            Logger.log("Skipped opening tab fragment as it is already inside")
        }
    }

    companion object {
        const val KEY_TAB = "KEY_SELECTED_TAB"
        const val KEY_CATEGORY = "KEY_SELECTED_CATEGORY"
        const val TAG = "Main_Fragment"
    }
}
