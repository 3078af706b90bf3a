package article;

/**
 * Entry point for injecting into the web-page screens; the fragment component implements it.
 */
public interface ArticleFragmentInjector {

    void inject(ArticleFragment fragment);

    /**
     * One overload per concrete fragment, picked by the base classes' casts.
     */
    void inject(EmbeddedArticleFragment fragment);
}
