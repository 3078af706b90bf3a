package app.di;

import com.google.common.collect.ImmutableMap;

/** Configuration lookups a config class provides. */
public abstract class AppConfigBase {
    /**
     * The map is a raw type, so callers get keys and values untyped and must cast them.
     */
    public abstract ImmutableMap getEnvironmentSettings();

    public abstract ImmutableMap getFallbackSettings();
}
