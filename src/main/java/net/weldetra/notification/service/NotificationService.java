/*
 * Posts an Android notification for an incoming message unless MsgDNDService reports the sender as
 * do-not-disturb. On Android O and later the message channel is created on first use, before the
 * builder is made. Tapping the notification relaunches the app through its own launch intent. The
 * notification id comes from the sender's hash code, so a later message from the same sender
 * replaces the earlier notification, and clearAllNotification removes all of the app's
 * notifications.
 */
package net.weldetra.notification.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.service.MsgDNDService;

import org.jivesoftware.smack.util.StringUtils;
import org.jxmpp.util.XmppStringUtils;

/**
 * 新消息通知：每个会话一条通知，新的消息替换旧的
 */
@Singleton
public class NotificationService {

    /**
     * The same id names the channel when it is created and when the builder is made.
     */
    private static final String CHANNEL_ID = "msg";

    @Inject
    NotificationManager manager;

    @Inject
    Context context;

    @Inject
    public NotificationService() {
    }

    /**
     * 为收到的消息发一条通知，点击后回到应用；免打扰的会话不通知
     */
    public void notify(BaseMessage message) {
        // The check runs before any building work, so a muted conversation posts nothing and
        // leaves existing notifications as they are.
        if (new MsgDNDService().isDND(message.getMsgFrom())) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel must exist on O and later before anything is posted to it; the lookup
            // skips creation once it exists.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title(message))
                .setContentText(message.contentText())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        // This is null when the package has no launcher activity, and the notification is then
        // posted without a tap action.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Newer platforms require an explicit mutability flag, and FLAG_IMMUTABLE exists
                // only from M.
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // Request code 0 is used for every message, so with FLAG_UPDATE_CURRENT all
            // notifications share one PendingIntent, refreshed on each post.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, flags));
        }
        // One id per conversation: a person's jid or a group's room.
        String from = message.getMsgFrom();
        // Example: two messages from the same jid give the same hash, so the second replaces the
        // first. A null sender falls back to id 0.
        manager.notify(from == null ? 0 : from.hashCode(), builder.build());
    }

    public void clearAllNotification() {
        manager.cancelAll();
    }

    /**
     * 群消息显示发言人的昵称，应用消息显示应用名，其余显示对方jid的用户名
     */
    private String title(BaseMessage message) {
        // The order sets precedence: a group speaker's name first, then an app name, then the
        // sender.
        if (StringUtils.isNotEmpty(message.getGroupUserName())) {
            return message.getGroupUserName();
        }
        if (StringUtils.isNotEmpty(message.getAppName())) {
            return message.getAppName();
        }
        String from = message.getMsgFrom();
        // Without a sender the app's label is shown; otherwise the local part of the jid, e.g.
        // alice from alice@host/res.
        return from == null ? context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()
                : XmppStringUtils.parseLocalpart(from);
    }
}
