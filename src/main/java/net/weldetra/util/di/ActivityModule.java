/*
 * Supplies objects from the single MainActivity given to the constructor: the activity itself, its
 * application context, the notification system service, and a SionXMPPConnection that is created
 * on first request and reused afterwards.
 */
package net.weldetra.util.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

import net.weldetra.activity.MainActivity;
import net.weldetra.util.xmpp.ChatGroupMessageListener;
import net.weldetra.util.xmpp.SionXMPPConnection;

/**
 * Module
 */
@dagger.Module
public class ActivityModule {

    ChatGroupMessageListener groupMessageListener;
    SionXMPPConnection xmppConnection;

    MainActivity activity;

    public ActivityModule(MainActivity activity){
        this.activity = activity;
    }

    /**
     * mainActivity
     * @return
     */
    @Provides @Singleton
    public MainActivity provideActivity(){
        return activity;
    }

    /**
     * notificationService
     * @return
     */
    @Provides @Singleton
    public NotificationManager provideNotificationManager(){
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides @Singleton
    public Context provideContext(){
        // Context injections receive the application context, not the activity.
        return activity.getApplicationContext();
    }

    /**
     * xmpp connection
     * @return
     */
    @Provides @Singleton
    public SionXMPPConnection provideSionXMPPConnection(){
        // The connection is created lazily on the first call and kept in the field, so repeated
        // calls on this module return the same instance.
        if(xmppConnection == null){
            xmppConnection = new SionXMPPConnection();
        }
        return xmppConnection;
    }
}
