package app.ui;

/**
 * Entry point for injecting into GalleryDetailsFragment.
 */
public interface FragmentInjector {

    /**
     * Inject a GalleryDetailsFragment object.
     */
    void inject(GalleryDetailsFragment fragment);
}
