package app.main;

/**
 * Entry point for injecting into MainFragment (its viewModelFactory); the fragment component
 * implements it.
 */
public interface MainFragmentInjector {

    /**
     * Takes the concrete MainFragment type, so MainBaseFragment casts itself before calling.
     */
    void inject(MainFragment fragment);
}
