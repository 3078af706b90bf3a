/*
 * Wraps a refresh of the fragment's article listing as a no-argument callback.
 */
package category

class ArticleListRefreshAction(private val fragment: CategoryFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.articleListListing.refresh()
    }
}
