/*
 * Extension helpers shared by the content tests: reaching the Read tab through AppRule, finding
 * its tabs, pager page and list rows, and reading or driving a WebView through Robolectric's
 * shadow. Helpers that depend on asynchronous work poll with AppRule.await, so they return only
 * once the view or fragment they read exists.
 */
package content

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import host.AppRule
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.wilno.R
import read.ReadFragment

/** Starts the app past the consents and waits for the Read tab's category tabs. */
fun AppRule.openMain(): ReadFragment {
    consented()
    launch()
    await("category tabs") { tabs().tabCount > 0 }
    return read()
}

/**
 * The cast throws if another tab, such as Watch, is shown in fragment_root.
 */
fun AppRule.read(): ReadFragment =
    screen!!.childFragmentManager.findFragmentById(R.id.fragment_root) as ReadFragment

fun AppRule.tabs(): TabLayout = read().requireView().findViewById(R.id.categoriesTabLayout)

/** The category page shown now in the Read tab's pager. */
fun AppRule.page(): Fragment {
    val pager = read().view<androidx.viewpager.widget.ViewPager>(R.id.categoriesViewPager)
    // takeIf turns a page that is not yet resumed or has no view into null, so await keeps
    // polling; the lambda is run again after the wait to return that page.
    val shown = { (pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment).takeIf { it.isResumed && it.view != null } }
    await("category page") { shown() != null }
    return shown()!!
}

/** The adapter row at [position], laid out (scrolled to) first. */
fun AppRule.row(list: RecyclerView, position: Int): View {
    // A width above zero shows the list was laid out once; measuring and laying it out again at
    // its own size makes it bind the scrolled-to row without waiting for a frame.
    await("list laid out") { list.width > 0 }
    list.scrollToPosition(position)
    list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
    list.layout(list.left, list.top, list.right, list.bottom)
    await("row $position") { list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * T is taken from the call site, so the cast to it is unchecked.
 */
fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)

fun View.text(id: Int): String = findViewById<android.widget.TextView>(id).text.toString()

fun AppRule.url(path: String) = server.baseUrl() + path

/**
 * Null until the WebView has been asked to load a URL.
 */
fun WebView.loaded(): String? = shadowOf(this).lastLoadedUrl

/** Plays the WebView's part: hands a main-frame navigation to the page's WebViewClient. */
fun WebView.follow(url: String): Boolean = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
})

/**
 * Throws if the group has no ImageButton child.
 */
fun ViewGroup.navigationButton(): View = (0 until childCount).map(::getChildAt).first { it is android.widget.ImageButton }
