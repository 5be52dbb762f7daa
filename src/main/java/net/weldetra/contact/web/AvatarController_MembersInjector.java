/*
 * Fills the five injected fields of an AvatarController: the Android Context and the contact,
 * login, file and avatar services. Each field comes from its own Provider, stored at construction
 * and queried only when injection runs, so repeated injectMembers calls fetch all five again.
 * Fields are written directly, which works because this injector shares the controller's package.
 * Each static method sets just one field from a given provider.
 */
package net.weldetra.contact.web;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.contact.service.AvatarService;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;

public final class AvatarController_MembersInjector implements MembersInjector<AvatarController> {
  /**
   * One Provider per injected field; each yields its value at injection time, not when this
   * injector is built.
   */
  private final Provider<Context> contextProvider;
  private final Provider<ContactService> contactServiceProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<FileService> fileServiceProvider;
  private final Provider<AvatarService> avatarServiceProvider;

  public AvatarController_MembersInjector(
      Provider<Context> contextProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FileService> fileServiceProvider,
      Provider<AvatarService> avatarServiceProvider) {  
    // All five null checks run only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert avatarServiceProvider != null;
    this.avatarServiceProvider = avatarServiceProvider;
  }

  public static MembersInjector<AvatarController> create(
      Provider<Context> contextProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FileService> fileServiceProvider,
      Provider<AvatarService> avatarServiceProvider) {    
    return new AvatarController_MembersInjector(
        contextProvider, contactServiceProvider, loginServiceProvider, fileServiceProvider, avatarServiceProvider);
  }

  @Override
  public void injectMembers(AvatarController instance) {  
    // Stops with a descriptive NullPointerException before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in a fixed order, Context first, avatar service last; each provider is called
    // exactly once per injection.
    instance.context = contextProvider.get();  
    instance.contactService = contactServiceProvider.get();  
    instance.loginService = loginServiceProvider.get();  
    instance.fileService = fileServiceProvider.get();  
    instance.avatarService = avatarServiceProvider.get();
  }

  /**
   * Sets only the Context, leaving the other four fields as they are.
   */
  public static void injectContext(AvatarController instance, Provider<Context> contextProvider) {  
    instance.context = contextProvider.get();
  }

  public static void injectContactService(AvatarController instance, Provider<ContactService> contactServiceProvider) {  
    instance.contactService = contactServiceProvider.get();
  }

  public static void injectLoginService(AvatarController instance, Provider<LoginService> loginServiceProvider) {  
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectFileService(AvatarController instance, Provider<FileService> fileServiceProvider) {  
    instance.fileService = fileServiceProvider.get();
  }

  public static void injectAvatarService(AvatarController instance, Provider<AvatarService> avatarServiceProvider) {  
    instance.avatarService = avatarServiceProvider.get();
  }
}
