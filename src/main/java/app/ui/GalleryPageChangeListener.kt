/*
 * Forwards page selections to the fragment, refreshing the page counter and recording the selected
 * position for saved state.
 */
package app.ui

import androidx.viewpager.widget.ViewPager

internal class GalleryPageChangeListener(
    private val fragment: GalleryDetailsFragment,
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageSelected(position: Int) {
        fragment.updatePageNumber()
        fragment.currentItemPosition = position
    }
}
