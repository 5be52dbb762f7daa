/*
 * Adapts ActivityModule.provideSionXMPPConnection to the Factory interface. Each get() calls the
 * module, which hands back its cached connection after the first call, and rejects a null result
 * through Preconditions.checkNotNull.
 */
package net.weldetra.util.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.weldetra.util.xmpp.SionXMPPConnection;

public final class ActivityModule_ProvideSionXMPPConnectionFactory implements Factory<SionXMPPConnection> {
    private final ActivityModule module;

    public ActivityModule_ProvideSionXMPPConnectionFactory(ActivityModule module) {
        // This check runs only when assertions are enabled; otherwise a null module fails later,
        // in get().
        assert module != null;
        this.module = module;
    }

    @Override
    public SionXMPPConnection get() {
        return Preconditions.checkNotNull(
                module.provideSionXMPPConnection(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SionXMPPConnection> create(ActivityModule module) {
        return new ActivityModule_ProvideSionXMPPConnectionFactory(module);
    }
}
