package article

/** Web-page base of EmbeddedArticleFragment (a page by URL). */
abstract class EmbeddedBaseFragment : ArticleBaseFragment()
