/*
 * Sets the friendService field on any AbstractSearchFriendTemplate subclass instance from a
 * provider. injectMembers throws NullPointerException for a null instance, while the static
 * injectFriendService sets the same field without that check.
 */
package net.weldetra.contact.template;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.contact.service.FriendService;

public final class AbstractSearchFriendTemplate_MembersInjector implements MembersInjector<AbstractSearchFriendTemplate> {
  private final Provider<FriendService> friendServiceProvider;

  public AbstractSearchFriendTemplate_MembersInjector(Provider<FriendService> friendServiceProvider) {  
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
  }

  public static MembersInjector<AbstractSearchFriendTemplate> create(Provider<FriendService> friendServiceProvider) {  
      return new AbstractSearchFriendTemplate_MembersInjector(friendServiceProvider);
  }

  @Override
  public void injectMembers(AbstractSearchFriendTemplate instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is protected and this class is in the same package, so it can be written directly;
    // the provider is asked again on every call.
    instance.friendService = friendServiceProvider.get();
  }

  public static void injectFriendService(AbstractSearchFriendTemplate instance, Provider<FriendService> friendServiceProvider) {  
    instance.friendService = friendServiceProvider.get();
  }
}
