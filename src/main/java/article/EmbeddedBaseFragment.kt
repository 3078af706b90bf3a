package article

/** Injecting web-page base of EmbeddedArticleFragment (a page by URL). */
abstract class EmbeddedBaseFragment : ArticleBaseFragment() {
    /**
     * Uses the EmbeddedArticleFragment overload instead of the base's ArticleFragment one.
     */
    override fun inject(injector: ArticleFragmentInjector) = injector.inject(this as EmbeddedArticleFragment)
}
