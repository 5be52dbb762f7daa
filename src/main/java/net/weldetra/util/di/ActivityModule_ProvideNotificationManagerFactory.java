/*
 * Adapts ActivityModule.provideNotificationManager to the Factory interface. Each get() calls the
 * module method anew and passes the result through Preconditions.checkNotNull, so a null service
 * lookup fails with that message instead of being handed on.
 */
package net.weldetra.util.di;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
    private final ActivityModule module;

    public ActivityModule_ProvideNotificationManagerFactory(ActivityModule module) {
        // This check runs only when Java assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public NotificationManager get() {
        return Preconditions.checkNotNull(
                module.provideNotificationManager(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NotificationManager> create(ActivityModule module) {
        return new ActivityModule_ProvideNotificationManagerFactory(module);
    }
}
