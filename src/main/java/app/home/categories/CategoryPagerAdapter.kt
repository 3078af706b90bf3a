package app.home.categories

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.a0_2
import pl.zalsavan.info.data.pojo.MediaCategory

class CategoryPagerAdapter(val context: Context, fm: FragmentManager) : a0_2(fm) {

    val categories = ArrayList<MediaCategory>()

    override fun getCount() = categories.size

    /**
     * Index must be in 0 until categories.size; no bounds check is made here.
     */
    override fun getPageTitle(p: Int) = categories[p].title
}
