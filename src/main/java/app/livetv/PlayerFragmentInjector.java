/*
 * Injects a PlayerFragment; HiltPlayerFragment calls it on first attach.
 */
package app.livetv;

public interface PlayerFragmentInjector {
    void inject(PlayerFragment fragment);
}
