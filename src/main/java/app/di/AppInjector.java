package app.di;

import pl.zalsavan.info.app.App;

/**
 * Implemented by the app graph; BaseApplication calls it once to fill App's fields.
 */
public interface AppInjector {
    /**
     * Assigns fields on the given instance in place; nothing is returned.
     */
    void injectApp(App app);
}
