/*
 * Dagger members injector that fills MainActivity's nine @Inject fields, one provider for each.
 * The constructor checks and stores the providers, and create is the static way to build it.
 * injectMembers writes every field in declaration order, while the static inject methods set one
 * field at a time. MainActivity runs injection through the activity component in onCreate after
 * Cordova's init, so none of these fields can be used before that point.
 */
package net.weldetra.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;
import net.weldetra.msg.service.MsgService;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Register;
import net.weldetra.util.xmpp.ChatGroupMessageListener;
import net.weldetra.util.xmpp.SionXMPPConnection;
import net.weldetra.webview.handler.ControllerHandler;
import net.weldetra.webview.mapper.SequenceHttpRequestHandlerMapper;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * One provider per injected field. Whether repeated get() calls return the same object depends
   * on the scope of each binding in the component, not on this class.
   */
  private final Provider<Register> registerProvider;
  private final Provider<ConfigProperties> configProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<NotificationService> notificationProvider;
  private final Provider<SequenceHttpRequestHandlerMapper> httpMaperProvider;
  private final Provider<ControllerHandler> controllerHandlerProvider;
  private final Provider<ChatGroupMessageListener> groupMessageListenerProvider;
  private final Provider<MsgService> msgServiceProvider;

  /**
   * Each assert runs only when assertions are enabled. In a normal run, a null provider is stored
   * here and fails at its first get().
   */
  public MainActivity_MembersInjector(Provider<Register> registerProvider, Provider<ConfigProperties> configProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<CustomJackson> jacksonProvider, Provider<NotificationService> notificationProvider, Provider<SequenceHttpRequestHandlerMapper> httpMaperProvider, Provider<ControllerHandler> controllerHandlerProvider, Provider<ChatGroupMessageListener> groupMessageListenerProvider, Provider<MsgService> msgServiceProvider) {  
    assert registerProvider != null;
    this.registerProvider = registerProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert httpMaperProvider != null;
    this.httpMaperProvider = httpMaperProvider;
    assert controllerHandlerProvider != null;
    this.controllerHandlerProvider = controllerHandlerProvider;
    assert groupMessageListenerProvider != null;
    this.groupMessageListenerProvider = groupMessageListenerProvider;
    assert msgServiceProvider != null;
    this.msgServiceProvider = msgServiceProvider;
  }

  /**
   * Static factory taking the same providers, in the same order, as the constructor.
   */
  public static MembersInjector<MainActivity> create(Provider<Register> registerProvider, Provider<ConfigProperties> configProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<CustomJackson> jacksonProvider, Provider<NotificationService> notificationProvider, Provider<SequenceHttpRequestHandlerMapper> httpMaperProvider, Provider<ControllerHandler> controllerHandlerProvider, Provider<ChatGroupMessageListener> groupMessageListenerProvider, Provider<MsgService> msgServiceProvider) {  
      return new MainActivity_MembersInjector(registerProvider, configProvider, xmppConnectionProvider, jacksonProvider, notificationProvider, httpMaperProvider, controllerHandlerProvider, groupMessageListenerProvider, msgServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target is rejected before any provider is touched, so no dependency is built for a
    // failed call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order, and each get() may build its dependency on the
    // spot. An exception from one provider leaves the later fields unset.
    instance.register = registerProvider.get();
    instance.config = configProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.notification = notificationProvider.get();
    // httpMaper keeps the field's own spelling. MainActivity exposes it through getHttpMaper, and
    // AppActivity uses it from there.
    instance.httpMaper = httpMaperProvider.get();
    instance.controllerHandler = controllerHandlerProvider.get();
    // groupMessageListener and msgService are injected separately, and MainActivity connects them
    // afterwards with setMsgService.
    instance.groupMessageListener = groupMessageListenerProvider.get();
    instance.msgService = msgServiceProvider.get();
  }

  /**
   * Each single-field method calls get() again, so it may replace the current object with a new
   * one while leaving the other fields untouched.
   */
  public static void injectRegister(MainActivity instance, Provider<Register> registerProvider) {
    instance.register = registerProvider.get();
  }

  public static void injectConfig(MainActivity instance, Provider<ConfigProperties> configProvider) {
    instance.config = configProvider.get();
  }

  public static void injectXmppConnection(MainActivity instance, Provider<SionXMPPConnection> xmppConnectionProvider) {
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  public static void injectJackson(MainActivity instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectNotification(MainActivity instance, Provider<NotificationService> notificationProvider) {
    instance.notification = notificationProvider.get();
  }

  public static void injectHttpMaper(MainActivity instance, Provider<SequenceHttpRequestHandlerMapper> httpMaperProvider) {
    instance.httpMaper = httpMaperProvider.get();
  }

  public static void injectControllerHandler(MainActivity instance, Provider<ControllerHandler> controllerHandlerProvider) {
    instance.controllerHandler = controllerHandlerProvider.get();
  }

  public static void injectGroupMessageListener(MainActivity instance, Provider<ChatGroupMessageListener> groupMessageListenerProvider) {
    instance.groupMessageListener = groupMessageListenerProvider.get();
  }

  public static void injectMsgService(MainActivity instance, Provider<MsgService> msgServiceProvider) {
    instance.msgService = msgServiceProvider.get();
  }
}
