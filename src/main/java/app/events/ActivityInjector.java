/*
 * Declares the single call through which an activity component injects a MainActivity.
 */
package app.events;

import pl.zalsavan.info.ui.MainActivity;

public interface ActivityInjector {
    void inject(MainActivity activity);
}
