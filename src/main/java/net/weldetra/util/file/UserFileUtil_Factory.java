/*
 * Builds a new UserFileUtil on every get() with its no-argument constructor, then runs the
 * supplied MembersInjector on it. Its injectable fields are therefore filled before the instance
 * is returned. Nothing here caches the result.
 */
package net.weldetra.util.file;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserFileUtil_Factory implements Factory<UserFileUtil> {
    private final MembersInjector<UserFileUtil> userFileUtilMembersInjector;

    public UserFileUtil_Factory(MembersInjector<UserFileUtil> userFileUtilMembersInjector) {
        assert userFileUtilMembersInjector != null;
        this.userFileUtilMembersInjector = userFileUtilMembersInjector;
    }

    @Override
    public UserFileUtil get() {
        return MembersInjectors.injectMembers(
                userFileUtilMembersInjector, new UserFileUtil());
    }

    public static Factory<UserFileUtil> create(MembersInjector<UserFileUtil> userFileUtilMembersInjector) {
        return new UserFileUtil_Factory(userFileUtilMembersInjector);
    }
}
