/*
 * Adapter callback that refreshes the fragment's current article listing.
 */
package app.category

class CategoryRefreshAction(private val fragment: CategoryFragment) : () -> Unit {
    override fun invoke() {
        fragment.categoryViewModel.articleListListing.refresh()
    }
}
