/*
 * Adapter callback: each call refreshes the view model's article listing.
 */
package app.article

class RefreshArticles(private val fragment: CategoryArticlesFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.articleListListing.refresh()
    }
}
