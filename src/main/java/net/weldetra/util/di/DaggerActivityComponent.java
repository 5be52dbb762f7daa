/*
 * Wires the object graph that a MainActivity needs from a single ActivityModule. Initialization
 * builds providers for configuration, the JSON mapper, the client, the database, messaging,
 * contact, file and notification services, then the controllers, a Register that receives every
 * controller, a ControllerHandler around that register, and finally the injector for the
 * activity's fields. A caller must obtain a Builder, set the module and call build(); the private
 * constructor then runs initialize() exactly once. After that, inject() is the only way objects
 * leave the component. Each provider is wrapped so that a component keeps one lazily created
 * instance per type, and every dependent shares it.
 */
package net.weldetra.util.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.weldetra.activity.ActivityContext_Factory;
import net.weldetra.activity.MainActivity;
import net.weldetra.activity.MainActivity_MembersInjector;
import net.weldetra.application.service.ApplicationService;
import net.weldetra.application.service.ApplicationService_Factory;
import net.weldetra.application.service.ApplicationService_MembersInjector;
import net.weldetra.application.web.ApplicationController;
import net.weldetra.application.web.ApplicationController_Factory;
import net.weldetra.application.web.ApplicationController_MembersInjector;
import net.weldetra.config.ConfigProperties;
import net.weldetra.config.ConfigProperties_Factory;
import net.weldetra.congress.task.web.TaskController;
import net.weldetra.congress.task.web.TaskController_Factory;
import net.weldetra.congress.task.web.TaskController_MembersInjector;
import net.weldetra.contact.service.AvatarService;
import net.weldetra.contact.service.AvatarService_Factory;
import net.weldetra.contact.service.AvatarService_MembersInjector;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.ContactService_Factory;
import net.weldetra.contact.service.ContactService_MembersInjector;
import net.weldetra.contact.service.FriendService;
import net.weldetra.contact.service.FriendService_Factory;
import net.weldetra.contact.service.FriendService_MembersInjector;
import net.weldetra.contact.template.impl.JidSearching;
import net.weldetra.contact.template.impl.JidSearching_Factory;
import net.weldetra.contact.template.impl.JidSearching_MembersInjector;
import net.weldetra.contact.template.impl.MobileSearching;
import net.weldetra.contact.template.impl.MobileSearching_Factory;
import net.weldetra.contact.template.impl.MobileSearching_MembersInjector;
import net.weldetra.contact.web.AvatarController;
import net.weldetra.contact.web.AvatarController_Factory;
import net.weldetra.contact.web.AvatarController_MembersInjector;
import net.weldetra.contact.web.ContactController;
import net.weldetra.contact.web.ContactController_Factory;
import net.weldetra.contact.web.ContactController_MembersInjector;
import net.weldetra.contact.web.FriendController;
import net.weldetra.contact.web.FriendController_Factory;
import net.weldetra.contact.web.FriendController_MembersInjector;
import net.weldetra.core.service.AccountService;
import net.weldetra.core.service.AccountService_Factory;
import net.weldetra.core.service.AccountService_MembersInjector;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.FileService_Factory;
import net.weldetra.core.service.FileService_MembersInjector;
import net.weldetra.core.service.LoginDBService;
import net.weldetra.core.service.LoginDBService_Factory;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.LoginService_Factory;
import net.weldetra.core.service.LoginService_MembersInjector;
import net.weldetra.core.service.PersonService;
import net.weldetra.core.service.PersonService_Factory;
import net.weldetra.core.service.PersonService_MembersInjector;
import net.weldetra.core.service.RegistService;
import net.weldetra.core.service.RegistService_Factory;
import net.weldetra.core.service.RegistService_MembersInjector;
import net.weldetra.core.service.SMSService;
import net.weldetra.core.service.SMSService_Factory;
import net.weldetra.core.service.SMSService_MembersInjector;
import net.weldetra.core.service.SyncService;
import net.weldetra.core.service.SyncService_Factory;
import net.weldetra.core.web.AccountController;
import net.weldetra.core.web.AccountController_Factory;
import net.weldetra.core.web.AccountController_MembersInjector;
import net.weldetra.core.web.LoginController;
import net.weldetra.core.web.LoginController_Factory;
import net.weldetra.core.web.LoginController_MembersInjector;
import net.weldetra.core.web.PersonController;
import net.weldetra.core.web.PersonController_Factory;
import net.weldetra.core.web.PersonController_MembersInjector;
import net.weldetra.core.web.RegistController;
import net.weldetra.core.web.RegistController_Factory;
import net.weldetra.core.web.RegistController_MembersInjector;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatBoxService_Factory;
import net.weldetra.msg.service.ChatBoxService_MembersInjector;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.msg.service.ChatGroupService_Factory;
import net.weldetra.msg.service.ChatGroupService_MembersInjector;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.ChatGroupUserService_Factory;
import net.weldetra.msg.service.ChatGroupUserService_MembersInjector;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgDBService_Factory;
import net.weldetra.msg.service.MsgDNDService;
import net.weldetra.msg.service.MsgDNDService_Factory;
import net.weldetra.msg.service.MsgService;
import net.weldetra.msg.service.MsgService_Factory;
import net.weldetra.msg.service.MsgService_MembersInjector;
import net.weldetra.msg.web.AudioController;
import net.weldetra.msg.web.AudioController_Factory;
import net.weldetra.msg.web.AudioController_MembersInjector;
import net.weldetra.msg.web.ChatBoxController;
import net.weldetra.msg.web.ChatBoxController_Factory;
import net.weldetra.msg.web.ChatBoxController_MembersInjector;
import net.weldetra.msg.web.ChatGroupController;
import net.weldetra.msg.web.ChatGroupController_Factory;
import net.weldetra.msg.web.ChatGroupController_MembersInjector;
import net.weldetra.msg.web.FileController;
import net.weldetra.msg.web.FileController_Factory;
import net.weldetra.msg.web.FileController_MembersInjector;
import net.weldetra.msg.web.ImageController;
import net.weldetra.msg.web.ImageController_Factory;
import net.weldetra.msg.web.ImageController_MembersInjector;
import net.weldetra.msg.web.MsgController;
import net.weldetra.msg.web.MsgController_Factory;
import net.weldetra.msg.web.MsgController_MembersInjector;
import net.weldetra.msg.web.VideoController;
import net.weldetra.msg.web.VideoController_Factory;
import net.weldetra.msg.web.VideoController_MembersInjector;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.notification.service.NotificationService_Factory;
import net.weldetra.notification.service.NotificationService_MembersInjector;
import net.weldetra.system.web.SystemController;
import net.weldetra.system.web.SystemController_Factory;
import net.weldetra.ticket.service.TicketService;
import net.weldetra.ticket.service.TicketService_Factory;
import net.weldetra.ticket.service.TicketService_MembersInjector;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.ClientApi_Factory;
import net.weldetra.util.convert.ClientApi_MembersInjector;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.convert.CustomJackson_Factory;
import net.weldetra.util.convert.JsonUtil;
import net.weldetra.util.convert.JsonUtil_Factory;
import net.weldetra.util.convert.JsonUtil_MembersInjector;
import net.weldetra.util.http.Client;
import net.weldetra.util.http.Client_Factory;
import net.weldetra.util.http.Client_MembersInjector;
import net.weldetra.util.mvc.Register;
import net.weldetra.util.mvc.Register_Factory;
import net.weldetra.util.mvc.Register_MembersInjector;
import net.weldetra.util.xmpp.ChatGroupMessageListener;
import net.weldetra.util.xmpp.ChatGroupMessageListener_Factory;
import net.weldetra.util.xmpp.ChatListener;
import net.weldetra.util.xmpp.ChatListener_Factory;
import net.weldetra.util.xmpp.ChatListener_MembersInjector;
import net.weldetra.util.xmpp.FileListener;
import net.weldetra.util.xmpp.FileListener_Factory;
import net.weldetra.util.xmpp.FileListener_MembersInjector;
import net.weldetra.util.xmpp.FriendListener;
import net.weldetra.util.xmpp.FriendListener_Factory;
import net.weldetra.util.xmpp.FriendListener_MembersInjector;
import net.weldetra.util.xmpp.MsgFactory;
import net.weldetra.util.xmpp.MsgFactory_Factory;
import net.weldetra.util.xmpp.MsgFactory_MembersInjector;
import net.weldetra.util.xmpp.SionXMPPConnection;
import net.weldetra.util.xmpp.XmppConnectionListener;
import net.weldetra.util.xmpp.XmppConnectionListener_Factory;
import net.weldetra.webview.handler.ControllerHandler;
import net.weldetra.webview.handler.ControllerHandler_Factory;
import net.weldetra.webview.handler.ControllerHandler_MembersInjector;
import net.weldetra.webview.mapper.SequenceHttpRequestHandlerMapper;
import net.weldetra.webview.mapper.SequenceHttpRequestHandlerMapper_Factory;

/**
 * Implements ActivityComponent by holding every provider and members injector as a field.
 * Providers built early in initialize() can then be handed to those built later, and all of them
 * live exactly as long as this component instance.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Fields mostly come in pairs per type: a MembersInjector that fills that type's injected fields
   * from other providers, and a Provider that builds the instance. Types with nothing to inject,
   * or types supplied by the module, have only a Provider. The declaration order here does not
   * matter; only the assignment order in initialize() does.
   */
  private Provider<Context> provideContextProvider;
  private Provider<CustomJackson> customJacksonProvider;
  /**
   * Passed into Client_Factory, so each Client the factory builds also gets its injected fields
   * set from configPropertiesProvider.
   */
  private MembersInjector<Client> clientMembersInjector;
  private Provider<Client> clientProvider;
  private Provider<ConfigProperties> configPropertiesProvider;
  private Provider<LoginDBService> loginDBServiceProvider;
  private Provider<SyncService> syncServiceProvider;
  private MembersInjector<PersonService> personServiceMembersInjector;
  private Provider<PersonService> personServiceProvider;
  private MembersInjector<LoginService> loginServiceMembersInjector;
  private Provider<LoginService> loginServiceProvider;
  private MembersInjector<TicketService> ticketServiceMembersInjector;
  private Provider<TicketService> ticketServiceProvider;
  /**
   * Supplied by ActivityModule rather than by a type's own factory. Together with the context and
   * notification-manager providers, these are the only three values in the component that come
   * from the module given to the Builder.
   */
  private Provider<SionXMPPConnection> provideSionXMPPConnectionProvider;
  /**
   * The three listener providers are declared near the top, but they are assigned only after
   * msgService, the JSON mapper and friendService exist, because their injectors need those
   * providers.
   */
  private Provider<ChatListener> chatListenerProvider;
  private Provider<FileListener> fileListenerProvider;
  private Provider<FriendListener> friendListenerProvider;
  private Provider<XmppConnectionListener> xmppConnectionListenerProvider;
  private MembersInjector<FileService> fileServiceMembersInjector;
  private Provider<FileService> fileServiceProvider;
  private MembersInjector<ClientApi> clientApiMembersInjector;
  private Provider<ClientApi> clientApiProvider;
  private MembersInjector<ContactService> contactServiceMembersInjector;
  private Provider<ContactService> contactServiceProvider;
  /**
   * Also comes from the module; NotificationService receives it together with the context.
   */
  private Provider<NotificationManager> provideNotificationManagerProvider;
  private MembersInjector<NotificationService> notificationServiceMembersInjector;
  private Provider<NotificationService> notificationServiceProvider;
  private MembersInjector<ChatGroupUserService> chatGroupUserServiceMembersInjector;
  private Provider<ChatGroupUserService> chatGroupUserServiceProvider;
  private Provider<ChatGroupMessageListener> chatGroupMessageListenerProvider;
  private MembersInjector<ChatGroupService> chatGroupServiceMembersInjector;
  private Provider<ChatGroupService> chatGroupServiceProvider;
  private MembersInjector<JsonUtil> jsonUtilMembersInjector;
  private Provider<JsonUtil> jsonUtilProvider;
  private MembersInjector<ApplicationService> applicationServiceMembersInjector;
  private Provider<ApplicationService> applicationServiceProvider;
  private MembersInjector<MsgFactory> msgFactoryMembersInjector;
  private Provider<MsgFactory> msgFactoryProvider;
  private Provider<MsgDNDService> msgDNDServiceProvider;
  private MembersInjector<ChatBoxService> chatBoxServiceMembersInjector;
  private Provider<ChatBoxService> chatBoxServiceProvider;
  private Provider<MsgDBService> msgDBServiceProvider;
  private MembersInjector<MsgService> msgServiceMembersInjector;
  private Provider<MsgService> msgServiceProvider;
  private MembersInjector<ChatListener> chatListenerMembersInjector;
  private MembersInjector<FileListener> fileListenerMembersInjector;
  private MembersInjector<FriendService> friendServiceMembersInjector;
  private Provider<FriendService> friendServiceProvider;
  private MembersInjector<FriendListener> friendListenerMembersInjector;
  private MembersInjector<AvatarService> avatarServiceMembersInjector;
  private Provider<AvatarService> avatarServiceProvider;
  private MembersInjector<LoginController> loginControllerMembersInjector;
  private Provider<LoginController> loginControllerProvider;
  private MembersInjector<ContactController> contactControllerMembersInjector;
  private Provider<ContactController> contactControllerProvider;
  private MembersInjector<ChatBoxController> chatBoxControllerMembersInjector;
  private Provider<ChatBoxController> chatBoxControllerProvider;
  private MembersInjector<MsgController> msgControllerMembersInjector;
  private Provider<MsgController> msgControllerProvider;
  private MembersInjector<AudioController> audioControllerMembersInjector;
  private Provider<AudioController> audioControllerProvider;
  private MembersInjector<ImageController> imageControllerMembersInjector;
  private Provider<ImageController> imageControllerProvider;
  private MembersInjector<AvatarController> avatarControllerMembersInjector;
  private Provider<AvatarController> avatarControllerProvider;
  private MembersInjector<ChatGroupController> chatGroupControllerMembersInjector;
  private Provider<ChatGroupController> chatGroupControllerProvider;
  private MembersInjector<MobileSearching> mobileSearchingMembersInjector;
  private Provider<MobileSearching> mobileSearchingProvider;
  private MembersInjector<JidSearching> jidSearchingMembersInjector;
  private Provider<JidSearching> jidSearchingProvider;
  private MembersInjector<FriendController> friendControllerMembersInjector;
  private Provider<FriendController> friendControllerProvider;
  private MembersInjector<VideoController> videoControllerMembersInjector;
  private Provider<VideoController> videoControllerProvider;
  private MembersInjector<FileController> fileControllerMembersInjector;
  private Provider<FileController> fileControllerProvider;
  private MembersInjector<SMSService> sMSServiceMembersInjector;
  private Provider<SMSService> sMSServiceProvider;
  private MembersInjector<PersonController> personControllerMembersInjector;
  private Provider<PersonController> personControllerProvider;
  private MembersInjector<AccountService> accountServiceMembersInjector;
  private Provider<AccountService> accountServiceProvider;
  private MembersInjector<AccountController> accountControllerMembersInjector;
  private Provider<AccountController> accountControllerProvider;
  private MembersInjector<ApplicationController> applicationControllerMembersInjector;
  private Provider<ApplicationController> applicationControllerProvider;
  private MembersInjector<TaskController> taskControllerMembersInjector;
  private Provider<TaskController> taskControllerProvider;
  private Provider<SystemController> systemControllerProvider;
  private MembersInjector<RegistService> registServiceMembersInjector;
  private Provider<RegistService> registServiceProvider;
  private MembersInjector<RegistController> registControllerMembersInjector;
  private Provider<RegistController> registControllerProvider;
  private MembersInjector<Register> registerMembersInjector;
  private Provider<Register> registerProvider;
  private Provider<SequenceHttpRequestHandlerMapper> sequenceHttpRequestHandlerMapperProvider;
  private MembersInjector<ControllerHandler> controllerHandlerMembersInjector;
  private Provider<ControllerHandler> controllerHandlerProvider;
  /**
   * The only field read outside initialize(); inject() hands the activity to it.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Private, so instances come only through Builder.build(), which has already checked that the
   * module is set. The assert only fires when the JVM runs with assertions enabled.
   */
  private DaggerActivityComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for callers: obtain a Builder, call activityModule(...), then build().
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns every field in dependency order. Each create call reads the current value of the
   * fields it is given, so a provider must be assigned before any line that passes it on;
   * otherwise the dependent would keep a null provider and fail at first use. No get() is called
   * here, so no service object is built yet. DoubleCheck.provider makes the first get() create the
   * instance and every later get() return that same instance.
   */
  private void initialize(final Builder builder) {  
    // The module-backed context provider is wrapped like the others, so every consumer in this
    // component sees one instance.
    this.provideContextProvider = DoubleCheck.provider(ActivityModule_ProvideContextFactory.create(builder.activityModule));
    // Built first because most later injectors take it. The no-op members injector means the
    // factory only constructs the object and sets nothing afterwards.
    this.customJacksonProvider = DoubleCheck.provider(CustomJackson_Factory.create(MembersInjectors.<CustomJackson>noOp()));
    // Assigned before Client because the next line passes it to Client's injector. Swapping the
    // two lines would hand Client a null provider.
    this.configPropertiesProvider = DoubleCheck.provider(ConfigProperties_Factory.create());
    this.clientMembersInjector = Client_MembersInjector.create(configPropertiesProvider);
    // Client is shared by most services and several controllers below. Because of the DoubleCheck
    // wrapper, they all end up with the same Client object.
    this.clientProvider = DoubleCheck.provider(Client_Factory.create(clientMembersInjector));
    // LoginDBService and SyncService have no members injector, so their factories take no
    // arguments.
    this.loginDBServiceProvider = DoubleCheck.provider(LoginDBService_Factory.create());
    this.syncServiceProvider = DoubleCheck.provider(SyncService_Factory.create());
    // PersonService needs syncService and client, both assigned just above. LoginService in turn
    // needs PersonService, which fixes this order.
    this.personServiceMembersInjector = PersonService_MembersInjector.create(syncServiceProvider, clientProvider);
    this.personServiceProvider = DoubleCheck.provider(PersonService_Factory.create(personServiceMembersInjector));
    // LoginService takes six providers, including personService, so it must follow all of them.
    // Many later services and controllers receive loginServiceProvider.
    this.loginServiceMembersInjector = LoginService_MembersInjector.create(provideContextProvider, customJacksonProvider, clientProvider, loginDBServiceProvider, syncServiceProvider, personServiceProvider);
    this.loginServiceProvider = DoubleCheck.provider(LoginService_Factory.create(loginServiceMembersInjector));
    // TicketService depends on loginService and config. In this component its only consumer is
    // LoginController's injector.
    this.ticketServiceMembersInjector = TicketService_MembersInjector.create(loginServiceProvider, configPropertiesProvider);
    this.ticketServiceProvider = DoubleCheck.provider(TicketService_Factory.create(ticketServiceMembersInjector));
    // The connection provider is passed to the group, friend and message services, to several
    // controllers and to MainActivity. Wrapping it means all of them share one connection object
    // per component.
    this.provideSionXMPPConnectionProvider = DoubleCheck.provider(ActivityModule_ProvideSionXMPPConnectionFactory.create(builder.activityModule));
    // XmppConnectionListener has no injected fields, so its factory takes no arguments. It is
    // consumed only by LoginController.
    this.xmppConnectionListenerProvider = DoubleCheck.provider(XmppConnectionListener_Factory.create());
    // FileService is built here because ApplicationService, MsgFactory, AvatarService and several
    // controllers below need it.
    this.fileServiceMembersInjector = FileService_MembersInjector.create(clientProvider, configPropertiesProvider, provideContextProvider);
    this.fileServiceProvider = DoubleCheck.provider(FileService_Factory.create(fileServiceMembersInjector));
    // ClientApi only needs the JSON mapper. It must precede ContactService, which takes it on the
    // next pair of lines.
    this.clientApiMembersInjector = ClientApi_MembersInjector.create(customJacksonProvider);
    this.clientApiProvider = DoubleCheck.provider(ClientApi_Factory.create(clientApiMembersInjector));
    // ContactService needs clientApi and loginService, so it comes after both. ChatGroupService
    // and ChatBoxService depend on it further down.
    this.contactServiceMembersInjector = ContactService_MembersInjector.create(clientProvider, clientApiProvider, loginServiceProvider, syncServiceProvider);
    this.contactServiceProvider = DoubleCheck.provider(ContactService_Factory.create(contactServiceMembersInjector));
    // Module-backed like the context. The notification service on the next lines takes both
    // providers.
    this.provideNotificationManagerProvider = DoubleCheck.provider(ActivityModule_ProvideNotificationManagerFactory.create(builder.activityModule));
    this.notificationServiceMembersInjector = NotificationService_MembersInjector.create(provideNotificationManagerProvider, provideContextProvider);
    this.notificationServiceProvider = DoubleCheck.provider(NotificationService_Factory.create(notificationServiceMembersInjector));
    // ChatGroupUserService must exist before ChatGroupService, which takes it as one of its nine
    // providers.
    this.chatGroupUserServiceMembersInjector = ChatGroupUserService_MembersInjector.create(clientProvider, loginServiceProvider, customJacksonProvider);
    this.chatGroupUserServiceProvider = DoubleCheck.provider(ChatGroupUserService_Factory.create(chatGroupUserServiceMembersInjector));
    // This listener has no members injector. It is shared by ChatGroupService and MainActivity,
    // which therefore receive the same listener instance.
    this.chatGroupMessageListenerProvider = DoubleCheck.provider(ChatGroupMessageListener_Factory.create());
    // ChatGroupService needs the connection, the group-user service, the group message listener
    // and contactService, so it is placed after all of them.
    this.chatGroupServiceMembersInjector = ChatGroupService_MembersInjector.create(clientProvider, customJacksonProvider, provideSionXMPPConnectionProvider, configPropertiesProvider, chatGroupUserServiceProvider, loginServiceProvider, chatGroupMessageListenerProvider, contactServiceProvider, syncServiceProvider);
    this.chatGroupServiceProvider = DoubleCheck.provider(ChatGroupService_Factory.create(chatGroupServiceMembersInjector));
    // JsonUtil is assigned here because MsgFactory, two lines below, takes it.
    this.jsonUtilMembersInjector = JsonUtil_MembersInjector.create(customJacksonProvider);
    this.jsonUtilProvider = DoubleCheck.provider(JsonUtil_Factory.create(jsonUtilMembersInjector));
    // ApplicationService needs fileService, which is why FileService was built earlier.
    // ChatBoxService takes this provider next.
    this.applicationServiceMembersInjector = ApplicationService_MembersInjector.create(clientProvider, customJacksonProvider, loginServiceProvider, syncServiceProvider, fileServiceProvider);
    this.applicationServiceProvider = DoubleCheck.provider(ApplicationService_Factory.create(applicationServiceMembersInjector));
    // MsgFactory combines the JSON mapper, loginService, JsonUtil and fileService. MsgService
    // below is its only consumer here.
    this.msgFactoryMembersInjector = MsgFactory_MembersInjector.create(customJacksonProvider, loginServiceProvider, jsonUtilProvider, fileServiceProvider);
    this.msgFactoryProvider = DoubleCheck.provider(MsgFactory_Factory.create(msgFactoryMembersInjector));
    // MsgDNDService has no injected fields. ChatBoxService and ChatBoxController both receive it
    // and share one instance.
    this.msgDNDServiceProvider = DoubleCheck.provider(MsgDNDService_Factory.create());
    // ChatBoxService draws on contact, notification, clientApi, group, application and MsgDND
    // providers, all assigned above. MsgService and most message controllers depend on it.
    this.chatBoxServiceMembersInjector = ChatBoxService_MembersInjector.create(customJacksonProvider, contactServiceProvider, notificationServiceProvider, clientApiProvider, chatGroupServiceProvider, applicationServiceProvider, msgDNDServiceProvider);
    this.chatBoxServiceProvider = DoubleCheck.provider(ChatBoxService_Factory.create(chatBoxServiceMembersInjector));
    // MsgDBService has no injected fields. It must exist before MsgService and the message
    // controllers that read it.
    this.msgDBServiceProvider = DoubleCheck.provider(MsgDBService_Factory.create());
    // MsgService gathers the connection, MsgFactory, chat box, group, notification, database and
    // clientApi providers. ChatListener needs MsgService, so the listener is built after it.
    this.msgServiceMembersInjector = MsgService_MembersInjector.create(provideSionXMPPConnectionProvider, msgFactoryProvider, chatBoxServiceProvider, chatGroupServiceProvider, notificationServiceProvider, msgDBServiceProvider, clientApiProvider);
    this.msgServiceProvider = DoubleCheck.provider(MsgService_Factory.create(msgServiceMembersInjector));
    // ChatListener receives only msgService. Building its provider here is what lets
    // LoginController take chatListenerProvider later.
    this.chatListenerMembersInjector = ChatListener_MembersInjector.create(msgServiceProvider);
    this.chatListenerProvider = DoubleCheck.provider(ChatListener_Factory.create(chatListenerMembersInjector));
    // FileListener only needs the JSON mapper, but it is grouped with the other listeners ahead of
    // LoginController.
    this.fileListenerMembersInjector = FileListener_MembersInjector.create(customJacksonProvider);
    this.fileListenerProvider = DoubleCheck.provider(FileListener_Factory.create(fileListenerMembersInjector));
    // FriendService must precede FriendListener, whose injector takes it together with the
    // connection.
    this.friendServiceMembersInjector = FriendService_MembersInjector.create(clientProvider, customJacksonProvider, provideSionXMPPConnectionProvider, syncServiceProvider, clientApiProvider);
    this.friendServiceProvider = DoubleCheck.provider(FriendService_Factory.create(friendServiceMembersInjector));
    this.friendListenerMembersInjector = FriendListener_MembersInjector.create(friendServiceProvider, provideSionXMPPConnectionProvider);
    this.friendListenerProvider = DoubleCheck.provider(FriendListener_Factory.create(friendListenerMembersInjector));
    // AvatarService needs chatBoxService, so it comes after that service. Both LoginController and
    // AvatarController take it.
    this.avatarServiceMembersInjector = AvatarService_MembersInjector.create(fileServiceProvider, clientProvider, loginServiceProvider, syncServiceProvider, chatBoxServiceProvider, customJacksonProvider);
    this.avatarServiceProvider = DoubleCheck.provider(AvatarService_Factory.create(avatarServiceMembersInjector));
    // LoginController has the widest injector: it takes all four listener providers, the
    // connection and most core services, so it is built after every one of them.
    // ActivityContext_Factory.create() is the only dependency passed here without a DoubleCheck
    // wrapper. No cached instance is kept by this component for it, and each get() goes straight
    // to that factory.
    this.loginControllerMembersInjector = LoginController_MembersInjector.create(ticketServiceProvider, ActivityContext_Factory.create(), chatListenerProvider, fileListenerProvider, friendListenerProvider, xmppConnectionListenerProvider, provideSionXMPPConnectionProvider, contactServiceProvider, provideContextProvider, loginServiceProvider, loginDBServiceProvider, avatarServiceProvider, personServiceProvider, chatGroupServiceProvider, friendServiceProvider, applicationServiceProvider, clientApiProvider, customJacksonProvider);
    this.loginControllerProvider = DoubleCheck.provider(LoginController_Factory.create(loginControllerMembersInjector));
    // Each controller pair follows the same pattern: an injector over already-built service
    // providers, then a cached provider handed later to Register.
    this.contactControllerMembersInjector = ContactController_MembersInjector.create(contactServiceProvider, friendServiceProvider);
    this.contactControllerProvider = DoubleCheck.provider(ContactController_Factory.create(contactControllerMembersInjector));
    // ChatBoxController gets the same MsgDND instance as ChatBoxService, because both read
    // msgDNDServiceProvider.
    this.chatBoxControllerMembersInjector = ChatBoxController_MembersInjector.create(chatBoxServiceProvider, loginServiceProvider, customJacksonProvider, msgDNDServiceProvider, contactServiceProvider, provideContextProvider);
    this.chatBoxControllerProvider = DoubleCheck.provider(ChatBoxController_Factory.create(chatBoxControllerMembersInjector));
    // MsgController combines chat-box, message, database, group and group-user providers with the
    // connection.
    this.msgControllerMembersInjector = MsgController_MembersInjector.create(customJacksonProvider, loginServiceProvider, chatBoxServiceProvider, msgServiceProvider, provideSionXMPPConnectionProvider, msgDBServiceProvider, chatGroupServiceProvider, chatGroupUserServiceProvider);
    this.msgControllerProvider = DoubleCheck.provider(MsgController_Factory.create(msgControllerMembersInjector));
    // The audio, image, video and file controllers all take customJackson, loginService,
    // chatBoxService, msgService, chatGroupUserService, the connection and msgDBService. Image,
    // video and file add fileService, and file also adds the context.
    this.audioControllerMembersInjector = AudioController_MembersInjector.create(customJacksonProvider, loginServiceProvider, chatBoxServiceProvider, msgServiceProvider, chatGroupUserServiceProvider, provideSionXMPPConnectionProvider, msgDBServiceProvider);
    this.audioControllerProvider = DoubleCheck.provider(AudioController_Factory.create(audioControllerMembersInjector));
    this.imageControllerMembersInjector = ImageController_MembersInjector.create(customJacksonProvider, loginServiceProvider, chatBoxServiceProvider, msgServiceProvider, provideSionXMPPConnectionProvider, msgDBServiceProvider, fileServiceProvider, chatGroupUserServiceProvider);
    this.imageControllerProvider = DoubleCheck.provider(ImageController_Factory.create(imageControllerMembersInjector));
    // AvatarController needs avatarService, which is why AvatarService was assigned before
    // LoginController.
    this.avatarControllerMembersInjector = AvatarController_MembersInjector.create(provideContextProvider, contactServiceProvider, loginServiceProvider, fileServiceProvider, avatarServiceProvider);
    this.avatarControllerProvider = DoubleCheck.provider(AvatarController_Factory.create(avatarControllerMembersInjector));
    // ChatGroupController combines both group services with chat box, file, message and login
    // providers.
    this.chatGroupControllerMembersInjector = ChatGroupController_MembersInjector.create(chatGroupServiceProvider, chatGroupUserServiceProvider, chatBoxServiceProvider, fileServiceProvider, msgServiceProvider, loginServiceProvider, customJacksonProvider);
    this.chatGroupControllerProvider = DoubleCheck.provider(ChatGroupController_Factory.create(chatGroupControllerMembersInjector));
    // MobileSearching and JidSearching take the same three providers. They are built before
    // FriendController, which receives both.
    this.mobileSearchingMembersInjector = MobileSearching_MembersInjector.create(friendServiceProvider, loginServiceProvider, contactServiceProvider);
    this.mobileSearchingProvider = DoubleCheck.provider(MobileSearching_Factory.create(mobileSearchingMembersInjector));
    this.jidSearchingMembersInjector = JidSearching_MembersInjector.create(friendServiceProvider, loginServiceProvider, contactServiceProvider);
    this.jidSearchingProvider = DoubleCheck.provider(JidSearching_Factory.create(jidSearchingMembersInjector));
    // FriendController takes the two searching providers, so it has to follow lines that assign
    // them.
    this.friendControllerMembersInjector = FriendController_MembersInjector.create(loginServiceProvider, clientProvider, customJacksonProvider, contactServiceProvider, friendServiceProvider, provideContextProvider, mobileSearchingProvider, jidSearchingProvider);
    this.friendControllerProvider = DoubleCheck.provider(FriendController_Factory.create(friendControllerMembersInjector));
    this.videoControllerMembersInjector = VideoController_MembersInjector.create(customJacksonProvider, loginServiceProvider, chatBoxServiceProvider, msgServiceProvider, fileServiceProvider, chatGroupUserServiceProvider, provideSionXMPPConnectionProvider, msgDBServiceProvider);
    this.videoControllerProvider = DoubleCheck.provider(VideoController_Factory.create(videoControllerMembersInjector));
    this.fileControllerMembersInjector = FileController_MembersInjector.create(customJacksonProvider, loginServiceProvider, chatBoxServiceProvider, msgServiceProvider, fileServiceProvider, chatGroupUserServiceProvider, provideSionXMPPConnectionProvider, msgDBServiceProvider, provideContextProvider);
    this.fileControllerProvider = DoubleCheck.provider(FileController_Factory.create(fileControllerMembersInjector));
    // SMSService only needs the client and JSON mapper. It exists here because PersonController
    // takes it.
    this.sMSServiceMembersInjector = SMSService_MembersInjector.create(clientProvider, customJacksonProvider);
    this.sMSServiceProvider = DoubleCheck.provider(SMSService_Factory.create(sMSServiceMembersInjector));
    // PersonController reuses the same PersonService instance that LoginService and
    // LoginController receive.
    this.personControllerMembersInjector = PersonController_MembersInjector.create(provideContextProvider, personServiceProvider, loginServiceProvider, sMSServiceProvider, customJacksonProvider);
    this.personControllerProvider = DoubleCheck.provider(PersonController_Factory.create(personControllerMembersInjector));
    // AccountService only needs the client. AccountController on the next pair of lines is its
    // only consumer.
    this.accountServiceMembersInjector = AccountService_MembersInjector.create(clientProvider);
    this.accountServiceProvider = DoubleCheck.provider(AccountService_Factory.create(accountServiceMembersInjector));
    // AccountController also reads loginDBService directly, not only through LoginService.
    this.accountControllerMembersInjector = AccountController_MembersInjector.create(loginServiceProvider, accountServiceProvider, customJacksonProvider, provideContextProvider, loginDBServiceProvider, clientProvider);
    this.accountControllerProvider = DoubleCheck.provider(AccountController_Factory.create(accountControllerMembersInjector));
    // ApplicationController shares the ApplicationService instance that ChatBoxService uses.
    this.applicationControllerMembersInjector = ApplicationController_MembersInjector.create(customJacksonProvider, applicationServiceProvider, loginServiceProvider);
    this.applicationControllerProvider = DoubleCheck.provider(ApplicationController_Factory.create(applicationControllerMembersInjector));
    // TaskController depends only on client, loginService and the JSON mapper.
    this.taskControllerMembersInjector = TaskController_MembersInjector.create(clientProvider, loginServiceProvider, customJacksonProvider);
    this.taskControllerProvider = DoubleCheck.provider(TaskController_Factory.create(taskControllerMembersInjector));
    // SystemController has no injected fields, so its factory takes no arguments.
    this.systemControllerProvider = DoubleCheck.provider(SystemController_Factory.create());
    // RegistService needs only the client. RegistController takes it with the mapper and client.
    this.registServiceMembersInjector = RegistService_MembersInjector.create(clientProvider);
    this.registServiceProvider = DoubleCheck.provider(RegistService_Factory.create(registServiceMembersInjector));
    this.registControllerMembersInjector = RegistController_MembersInjector.create(registServiceProvider, customJacksonProvider, clientProvider);
    this.registControllerProvider = DoubleCheck.provider(RegistController_Factory.create(registControllerMembersInjector));
    // Register receives the context, the JSON mapper and each controller provider built above, so
    // it must come after all of them. Because these are providers, no controller is constructed
    // here; each one is created only when something asks its provider.
    this.registerMembersInjector = Register_MembersInjector.create(provideContextProvider, customJacksonProvider, loginControllerProvider, contactControllerProvider, chatBoxControllerProvider, msgControllerProvider, audioControllerProvider, imageControllerProvider, avatarControllerProvider, chatGroupControllerProvider, friendControllerProvider, videoControllerProvider, fileControllerProvider, personControllerProvider, accountControllerProvider, applicationControllerProvider, taskControllerProvider, systemControllerProvider, registControllerProvider);
    // Wrapped like the rest. ControllerHandler and MainActivity therefore receive the same
    // Register instance.
    this.registerProvider = DoubleCheck.provider(Register_Factory.create(registerMembersInjector));
    // The request mapper has no injected fields. Only MainActivity's injector takes it.
    this.sequenceHttpRequestHandlerMapperProvider = DoubleCheck.provider(SequenceHttpRequestHandlerMapper_Factory.create());
    // ControllerHandler is built from the shared Register and the JSON mapper. It must precede
    // MainActivity's injector, which takes controllerHandlerProvider.
    this.controllerHandlerMembersInjector = ControllerHandler_MembersInjector.create(registerProvider, customJacksonProvider);
    this.controllerHandlerProvider = DoubleCheck.provider(ControllerHandler_Factory.create(controllerHandlerMembersInjector));
    // Assigned last because it references register, handler, mapper, connection, notification and
    // msgService providers. It is a members injector, not a provider: the activity is created
    // elsewhere and only has its fields filled by this component.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(registerProvider, configPropertiesProvider, provideSionXMPPConnectionProvider, customJacksonProvider, notificationServiceProvider, sequenceHttpRequestHandlerMapperProvider, controllerHandlerProvider, chatGroupMessageListenerProvider, msgServiceProvider);
  }

  /**
   * Fills the activity's injected fields through the injector built in initialize(). Calling it
   * again, on the same or another activity, reuses the cached instances, since the wrapped
   * providers keep them for the life of this component.
   */
  @Override
  public void inject(MainActivity activity) {  
    mainActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the single required module. Each build() call makes a new component whose providers
   * are fresh, so two built components share no cached instances with each other.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    
    private Builder() {  
    }
    
    /**
     * Fails fast with an IllegalStateException naming the module class if activityModule(...) was
     * never called. Without this check, initialize() would pass a null module to the three
     * module-backed factories.
     */
    public ActivityComponent build() {  
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }
    
    /**
     * Rejects null at once through checkNotNull, which throws a NullPointerException. Calling it
     * twice keeps the last module. It returns this so calls chain, as in
     * builder().activityModule(m).build().
     */
    public Builder activityModule(ActivityModule activityModule) {  
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }
  }
}
