/*
 * Keeps ReadFragment's selected tab in sync with the TabLayout and swaps the title text appearance
 * between selected and unselected. Each newly selected tab's title is also reported to audience
 * analytics as a screen name.
 */
package read

import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout
import pl.zalsavan.wilno.R

class TabSelectionListener(
    private val fragment: ReadFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Updating the fragment here is what lets a later onSaveInstanceState store the latest
        // tab.
        fragment.selectedTab = tab.position
        tab.customView?.let { tabTitleView ->
            (tabTitleView as TextView).also { tabTitle ->
                TextViewCompat.setTextAppearance(tabTitle, R.style.TextAppearance_App_Tab_Selected)
                val screenName = tabTitle.text
                // Tabs whose title is still empty, or whose custom view has not been built yet,
                // are not reported.
                if (!screenName.isNullOrEmpty()) {
                    fragment.audienceAnalytics.load(screenName.toString())
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Tabs without a custom view are skipped, since only the title views built by ReadFragment
        // are restyled.
        tab.customView?.let { tabTitleView ->
            TextViewCompat.setTextAppearance(tabTitleView as TextView, R.style.TextAppearance_App_Tab_Unselected)
        }
    }
}
