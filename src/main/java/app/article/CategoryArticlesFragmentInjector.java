package app.article;

/**
 * Entry point for injecting into CategoryArticlesFragment; the fragment component implements it.
 */
public interface CategoryArticlesFragmentInjector {

    /**
     * Called from ArticleBaseFragment.injectWith, once, on the fragment's first attach.
     */
    void inject(CategoryArticlesFragment fragment);
}
