/*
 * Fills every @Inject field of a Register from a matching javax.inject Provider, for Dagger. The
 * providers are passed in once through the constructor or create and kept in final fields.
 * injectMembers calls get on each provider and writes the result into the field of the same name,
 * first context and jackson, then each controller. The static inject methods set one field each
 * from a given provider. Register_Factory takes a MembersInjector<Register>, such as this one, and
 * applies it right after constructing a Register, which is what makes registController usable.
 */
package net.weldetra.util.mvc;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.application.web.ApplicationController;
import net.weldetra.congress.task.web.TaskController;
import net.weldetra.contact.web.AvatarController;
import net.weldetra.contact.web.ContactController;
import net.weldetra.contact.web.FriendController;
import net.weldetra.core.web.AccountController;
import net.weldetra.core.web.LoginController;
import net.weldetra.core.web.PersonController;
import net.weldetra.core.web.RegistController;
import net.weldetra.msg.web.AudioController;
import net.weldetra.msg.web.ChatBoxController;
import net.weldetra.msg.web.ChatGroupController;
import net.weldetra.msg.web.FileController;
import net.weldetra.msg.web.ImageController;
import net.weldetra.msg.web.MsgController;
import net.weldetra.msg.web.VideoController;
import net.weldetra.system.web.SystemController;
import net.weldetra.util.convert.CustomJackson;

public final class Register_MembersInjector implements MembersInjector<Register> {
  /**
   * One provider per injected field of Register; msgBoxControllerProvider supplies the
   * ChatBoxController stored in the field msgBoxController.
   */
  private final Provider<Context> contextProvider;
  private final Provider<CustomJackson> jacksonProvider;
  /**
   * The controller providers follow the field order of Register, which also fixes the order of the
   * get calls in injectMembers.
   */
  private final Provider<LoginController> loginControllerProvider;
  private final Provider<ContactController> contactControllerProvider;
  private final Provider<ChatBoxController> msgBoxControllerProvider;
  private final Provider<MsgController> msgControllerProvider;
  private final Provider<AudioController> audioControllerProvider;
  private final Provider<ImageController> imageControllerProvider;
  private final Provider<AvatarController> avatarControllerProvider;
  private final Provider<ChatGroupController> chatGroupControllerProvider;
  private final Provider<FriendController> friendControllerProvider;
  private final Provider<VideoController> videoControllerProvider;
  private final Provider<FileController> fileControllerProvider;
  private final Provider<PersonController> personControllerProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<ApplicationController> applicationControllerProvider;
  private final Provider<TaskController> taskControllerProvider;
  private final Provider<SystemController> systemControllerProvider;
  private final Provider<RegistController> registControllerProvider;

  /**
   * Each parameter has a distinct Provider type, so passing providers in the wrong order fails to
   * compile rather than filling the wrong field.
   */
  public Register_MembersInjector(Provider<Context> contextProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<ContactController> contactControllerProvider,
      Provider<ChatBoxController> msgBoxControllerProvider,
      Provider<MsgController> msgControllerProvider,
      Provider<AudioController> audioControllerProvider,
      Provider<ImageController> imageControllerProvider,
      Provider<AvatarController> avatarControllerProvider,
      Provider<ChatGroupController> chatGroupControllerProvider,
      Provider<FriendController> friendControllerProvider,
      Provider<VideoController> videoControllerProvider,
      Provider<FileController> fileControllerProvider,
      Provider<PersonController> personControllerProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<ApplicationController> applicationControllerProvider,
      Provider<TaskController> taskControllerProvider,
      Provider<SystemController> systemControllerProvider,
      Provider<RegistController> registControllerProvider) {  
    // These asserts run only when assertions are enabled; without them a null provider is stored
    // and fails with NullPointerException only when injectMembers calls get on it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert loginControllerProvider != null;
    this.loginControllerProvider = loginControllerProvider;
    assert contactControllerProvider != null;
    this.contactControllerProvider = contactControllerProvider;
    assert msgBoxControllerProvider != null;
    this.msgBoxControllerProvider = msgBoxControllerProvider;
    assert msgControllerProvider != null;
    this.msgControllerProvider = msgControllerProvider;
    assert audioControllerProvider != null;
    this.audioControllerProvider = audioControllerProvider;
    assert imageControllerProvider != null;
    this.imageControllerProvider = imageControllerProvider;
    assert avatarControllerProvider != null;
    this.avatarControllerProvider = avatarControllerProvider;
    assert chatGroupControllerProvider != null;
    this.chatGroupControllerProvider = chatGroupControllerProvider;
    assert friendControllerProvider != null;
    this.friendControllerProvider = friendControllerProvider;
    assert videoControllerProvider != null;
    this.videoControllerProvider = videoControllerProvider;
    assert fileControllerProvider != null;
    this.fileControllerProvider = fileControllerProvider;
    assert personControllerProvider != null;
    this.personControllerProvider = personControllerProvider;
    assert accountControllerProvider != null;
    this.accountControllerProvider = accountControllerProvider;
    assert applicationControllerProvider != null;
    this.applicationControllerProvider = applicationControllerProvider;
    assert taskControllerProvider != null;
    this.taskControllerProvider = taskControllerProvider;
    assert systemControllerProvider != null;
    this.systemControllerProvider = systemControllerProvider;
    assert registControllerProvider != null;
    this.registControllerProvider = registControllerProvider;
  }

  /**
   * Takes the same providers in the same order and only calls the constructor.
   */
  public static MembersInjector<Register> create(Provider<Context> contextProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<ContactController> contactControllerProvider,
      Provider<ChatBoxController> msgBoxControllerProvider,
      Provider<MsgController> msgControllerProvider,
      Provider<AudioController> audioControllerProvider,
      Provider<ImageController> imageControllerProvider,
      Provider<AvatarController> avatarControllerProvider,
      Provider<ChatGroupController> chatGroupControllerProvider,
      Provider<FriendController> friendControllerProvider,
      Provider<VideoController> videoControllerProvider,
      Provider<FileController> fileControllerProvider,
      Provider<PersonController> personControllerProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<ApplicationController> applicationControllerProvider,
      Provider<TaskController> taskControllerProvider,
      Provider<SystemController> systemControllerProvider,
      Provider<RegistController> registControllerProvider) {  
    return new Register_MembersInjector(contextProvider, jacksonProvider,
        loginControllerProvider, contactControllerProvider,
        msgBoxControllerProvider, msgControllerProvider, audioControllerProvider,
        imageControllerProvider, avatarControllerProvider,
        chatGroupControllerProvider, friendControllerProvider,
        videoControllerProvider, fileControllerProvider, personControllerProvider,
        accountControllerProvider, applicationControllerProvider,
        taskControllerProvider, systemControllerProvider, registControllerProvider);
  }

  @Override
  public void injectMembers(Register instance) {  
    // A null instance is rejected before any provider is asked, so no get call runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called anew on every injectMembers call, so whether two Register instances share a
    // controller depends on how each provider is bound, not on this class.
    instance.context = contextProvider.get();
    instance.jackson = jacksonProvider.get();
    // Register.registController reads these controller fields, so it has to run only after this
    // method has returned.
    instance.loginController = loginControllerProvider.get();
    instance.contactController = contactControllerProvider.get();
    instance.msgBoxController = msgBoxControllerProvider.get();
    instance.msgController = msgControllerProvider.get();
    instance.audioController = audioControllerProvider.get();
    instance.imageController = imageControllerProvider.get();
    instance.avatarController = avatarControllerProvider.get();
    instance.chatGroupController = chatGroupControllerProvider.get();
    instance.friendController = friendControllerProvider.get();
    instance.videoController = videoControllerProvider.get();
    instance.fileController = fileControllerProvider.get();
    instance.personController = personControllerProvider.get();
    instance.accountController = accountControllerProvider.get();
    instance.applicationController = applicationControllerProvider.get();
    instance.taskController = taskControllerProvider.get();
    instance.systemController = systemControllerProvider.get();
    // Existing field values are overwritten; injecting the same instance twice replaces every
    // field with what the providers return the second time.
    instance.registController = registControllerProvider.get();
  }

  /**
   * Sets only context and leaves the other fields unchanged; unlike injectMembers there is no null
   * check, so a null instance fails with NullPointerException on the assignment.
   */
  public static void injectContext(Register instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  /**
   * Sets only jackson; addControllerToMapping hands the current jackson to each new
   * ControllerHelper, so this must be set before registController runs.
   */
  public static void injectJackson(Register instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  /**
   * registController passes loginController to addControllerToMapping first, so a null value here
   * fails on getClass at the very start of registration.
   */
  public static void injectLoginController(Register instance,
      Provider<LoginController> loginControllerProvider) {
    instance.loginController = loginControllerProvider.get();
  }

  public static void injectContactController(Register instance,
      Provider<ContactController> contactControllerProvider) {
    instance.contactController = contactControllerProvider.get();
  }

  /**
   * Takes a Provider<ChatBoxController>, matching the declared type of the field msgBoxController.
   */
  public static void injectMsgBoxController(Register instance,
      Provider<ChatBoxController> msgBoxControllerProvider) {
    instance.msgBoxController = msgBoxControllerProvider.get();
  }

  /**
   * Like the other single-field setters, this calls get on its provider once per call and keeps no
   * reference to the provider.
   */
  public static void injectMsgController(Register instance,
      Provider<MsgController> msgControllerProvider) {
    instance.msgController = msgControllerProvider.get();
  }

  public static void injectAudioController(Register instance,
      Provider<AudioController> audioControllerProvider) {
    instance.audioController = audioControllerProvider.get();
  }

  public static void injectImageController(Register instance,
      Provider<ImageController> imageControllerProvider) {
    instance.imageController = imageControllerProvider.get();
  }

  public static void injectAvatarController(Register instance,
      Provider<AvatarController> avatarControllerProvider) {
    instance.avatarController = avatarControllerProvider.get();
  }

  public static void injectChatGroupController(Register instance,
      Provider<ChatGroupController> chatGroupControllerProvider) {
    instance.chatGroupController = chatGroupControllerProvider.get();
  }

  public static void injectFriendController(Register instance,
      Provider<FriendController> friendControllerProvider) {
    instance.friendController = friendControllerProvider.get();
  }

  public static void injectVideoController(Register instance,
      Provider<VideoController> videoControllerProvider) {
    instance.videoController = videoControllerProvider.get();
  }

  public static void injectFileController(Register instance,
      Provider<FileController> fileControllerProvider) {
    instance.fileController = fileControllerProvider.get();
  }

  public static void injectPersonController(Register instance,
      Provider<PersonController> personControllerProvider) {
    instance.personController = personControllerProvider.get();
  }

  public static void injectAccountController(Register instance,
      Provider<AccountController> accountControllerProvider) {
    instance.accountController = accountControllerProvider.get();
  }

  public static void injectApplicationController(Register instance,
      Provider<ApplicationController> applicationControllerProvider) {
    instance.applicationController = applicationControllerProvider.get();
  }

  public static void injectTaskController(Register instance,
      Provider<TaskController> taskControllerProvider) {
    instance.taskController = taskControllerProvider.get();
  }

  public static void injectSystemController(Register instance,
      Provider<SystemController> systemControllerProvider) {
    instance.systemController = systemControllerProvider.get();
  }

  /**
   * registController is the last controller that Register.registController adds, so its mappings
   * replace any earlier ones with the same key; a controller replaced through any of these setters
   * reaches the mapping only if registController runs afterwards.
   */
  public static void injectRegistController(Register instance,
      Provider<RegistController> registControllerProvider) {
    instance.registController = registControllerProvider.get();
  }
}
