package app.livetv;

public interface HiltFragmentInjector {
    /**
     * Supplies the player fragment's dependencies; called once per fragment from its first attach.
     */
    void inject(PlayerFragment fragment);
}
