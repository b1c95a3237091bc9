/*
 * Holds the single chat-service session for the app. getInstance builds it once with the first
 * activity given. start registers the new-message receiver and the chat connection and message
 * listeners, then runs logout2 and login2. Pushed messages flow from ImMessageListener as an
 * ordered broadcast to ImNewMessageReceiver, which calls showNotification. A successful login
 * passes through ImLoginCallback and the handler to a conversation refresh. The activity field is
 * shared with those helper classes for sending broadcasts.
 */
package com.wellavan.base.login;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.ImConstants;
import com.wellavan.lightapp.im.activity.CustomServiceChatActivity;

public class ImServiceManager {
    /**
     * Set only by the first getInstance call; activities passed to later calls are ignored.
     */
    public Activity activity;
    private static ImServiceManager instance = null;
    /**
     * Created in the constructor, so it binds to the looper of the thread that first calls
     * getInstance.
     */
    Handler handler;

    private ImServiceManager(Activity mActivity) {
        activity = mActivity;
        handler = new ImServiceHandler(this);

    }

    /**
     * synchronized, so two threads racing on the first call still build only one instance.
     */
    public static synchronized ImServiceManager getInstance(Activity mActivity) {
        if (instance == null) {
            instance = new ImServiceManager(mActivity);
        }
        return instance;
    }

    // 真正开启服务
    private void initExmobi() {
        // ExmobiApp.logout2 runs before the login; login2 gets no caller callback here, so only
        // ImLoginCallback's own state update and refresh happen.
        ExmobiApp.logout2();
        login2(null);


    }

    /**
     * 注册一个监听连接状态的listener
     */
    private void registerConnectionListener() {
        ChatClient.getInstance().addConnectionListener(new ImConnectionListener(this));
    }

    /**
     * 用于接收推送的消息
     */
    private void registerMessageListener() {
        ChatClient.getInstance().chatManager().addMessageListener(new ImMessageListener(this));
    }

    public void start() {
        // 注册相关的消息监听器，包括消息接收方法、链接监听方法
        // 此时注册好，在后面有缓存消息过来时，才能够正常调到响应方法
        IntentFilter filter = new IntentFilter("com.em.receiver.newmessage");
        // Priority 3 places this receiver in the delivery order of the ordered broadcast;
        // receivers with higher priority get it first.
        filter.setPriority(3);
        activity.registerReceiver(receiver, filter);
        // Every call to start adds new listener objects and registers the receiver again, so
        // listeners from earlier calls also stay registered.
        registerConnectionListener();
        registerMessageListener();

        initExmobi();
    }

    /**
     * Created together with the instance and registered on activity in start.
     */
    private BroadcastReceiver receiver = new ImNewMessageReceiver(this);

    /**
     * 显示通知
     *
     * @param context
     * @param msg
     */
    public void showNotification(Context context, String msg) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String title = ImConstants.serviceTitle;
        Intent intent = new Intent(context,
                CustomServiceChatActivity.class);
        // These extras open the customer-service chat on the KEFU_CHANNEL_IM_ID conversation, with
        // the service title as the display name and an empty picture URL.
        intent.putExtra("toChatUsername", "KEFU_CHANNEL_IM_ID");
        intent.putExtra("userId", "KEFU_CHANNEL_IM_ID");
        intent.putExtra("userName", ImConstants.serviceTitle);
        intent.putExtra("pic_url", "");
        // The action is the package name joined directly to the suffix, with no separator between
        // them.
        intent.setAction(context.getApplicationInfo().packageName
                + "com.waiqin.lightapp.xgpush.openpage");
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the latest ones.
        PendingIntent pintent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Resources res = context.getResources();
        Notification.Builder builder = new Notification.Builder(context);

        builder.setSmallIcon(R.drawable.xpush_logo)
                .setLargeIcon(
                        BitmapFactory.decodeResource(res,
                                R.drawable.xpush_logo))
                .setTicker(title).setContentTitle(title).setContentText(msg)
                .setContentIntent(pintent);

        Notification notification = builder.getNotification();
        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pintent;
        notification.ledOnMS = 5000;
        notification.ledARGB = 0x1;
        // notificationStyle 0 vibrates, while 1 and every other number play the default sound; a
        // non-numeric setting makes parseInt throw NumberFormatException.
        switch (Integer.parseInt(AppConfig.getSettings().notificationStyle)) {
            case 0:
                notification.defaults = Notification.DEFAULT_VIBRATE;
                break;
            case 1:
                notification.defaults = Notification.DEFAULT_SOUND;
                break;
            default:
                notification.defaults = Notification.DEFAULT_SOUND;
                break;
        }
        // The drawable id doubles as the notification id, so each new message replaces the
        // previous notification instead of adding another.
        notificationManager.notify(R.drawable.xpush_logo, notification);

    }

    /**
     * callback may be null; ImLoginCallback checks for null before forwarding.
     */
    public void login2(final Callback callback) {
        String uid = LoginSettings.getInstance().getUserId(activity);
        String tid = LoginSettings.getInstance().getTenantId(activity);
        // The chat account is tenantId_userId, e.g. tenant "t1" and user "42" give "t1_42", and
        // the password is md5Hex of that same string.
        String name = tid + "_" + uid;
        String pswd = CommonUtils.md5Hex(name);

        ChatClient.getInstance().login(name, pswd,
                new ImLoginCallback(this, callback));

    }
}
