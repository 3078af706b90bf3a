/*
 * Supplies empty environment and fallback settings maps, so this configuration contributes no
 * entries of either kind.
 */
package app.di;

import com.google.common.collect.ImmutableMap;

public final class DefaultAppConfig extends AppConfigBase {
    @Override
    public ImmutableMap getEnvironmentSettings() {
        return ImmutableMap.of();
    }

    @Override
    public ImmutableMap getFallbackSettings() {
        return ImmutableMap.of();
    }
}
