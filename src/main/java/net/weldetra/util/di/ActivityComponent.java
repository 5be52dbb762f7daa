package net.weldetra.util.di;

import dagger.Component;

import javax.inject.Singleton;

import net.weldetra.activity.MainActivity;

/**
 * Component
 */
@Component(modules = ActivityModule.class)
@Singleton
public interface ActivityComponent {

    /**
     * inject
     * @param mainActivity
     */
    void inject(MainActivity mainActivity);

}
