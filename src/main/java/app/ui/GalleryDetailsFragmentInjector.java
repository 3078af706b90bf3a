package app.ui;

/**
 * Entry point for injecting into GalleryDetailsFragment.
 */
public interface GalleryDetailsFragmentInjector {

    /**
     * Inject a GalleryDetailsFragment object.
     */
    void inject(GalleryDetailsFragment fragment);
}
