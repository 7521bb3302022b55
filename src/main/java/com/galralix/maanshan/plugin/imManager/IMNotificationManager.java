/*
 * Builds and posts the status-bar notification for incoming IM messages, and removes it again. A
 * lazily created singleton holds the application context. showNewMessageNotification derives
 * ticker, title and body text from the sender and message type, reads the sound and vibration
 * preferences, and has buildNotification assemble the Notification. It then posts it under the
 * fixed id NOTIFY_ID_PUSHCONTENT. Taps and swipe-aways come back as broadcasts to
 * NotificationBroadcastReceiver. Message types are matched against ECMessage.Type ordinals, plus
 * the extra value NOTICE_MSG_TYPE.
 */
package com.galralix.maanshan.plugin.imManager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.galralix.maanshan.R;
import com.yuntongxun.ecsdk.ECMessage;

public class IMNotificationManager {

    private Context mContext;

    /**
     * Every message notification is posted under this one id, so a newer message replaces the one
     * still showing instead of stacking. It is also the request code of both PendingIntents.
     */
    public static final int NOTIFY_ID_PUSHCONTENT = 35;  //消息通知id

    /**
     * Compared against the same msgType int as the ECMessage.Type ordinals. getTickerText gives it
     * its own fixed text, while getContentText passes its content through unchanged.
     */
    public static final int NOTICE_MSG_TYPE = 1000;  //通知消息类型

    private static IMNotificationManager notifyInstance;

    private IMNotificationManager(Context ct) {
        mContext = ct;
    }

    /**
     * The instance is created on the first call with the context from IMAppManager.getContext().
     * Later calls return that same object and keep its original context.
     */
    public static IMNotificationManager getInstance() {
        return notifyInstance == null ? notifyInstance = new IMNotificationManager(
                IMAppManager.getContext()) : notifyInstance;
    }

    /**
     * 强制取消通知
     */
    public final void forceCancelNotification() {
        // cancel() only clears id 0, so the message notification under NOTIFY_ID_PUSHCONTENT needs
        // the second call below.
        cancel();
        NotificationManager nm = (NotificationManager) IMAppManager
                .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFY_ID_PUSHCONTENT);
        }
    }

    /**
     * 取消通知
     */
    private void cancel() {
        NotificationManager nm = (NotificationManager) IMAppManager
                .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(0);
        }
    }

    /**
     * 显示状态栏通知
     * 
     * @param pushContent
     *            消息内容
     * @param fromUserName
     *            发送人
     * @param sessionId
     *            sessionId 用来判断群组消息
     * 
     */
    public void showNewMessageNotification(Context context,
            String pushContent, String fromUserName, String sessionId, int msgType) {

        Log.i("IMNotificationManager", "显示新的通知消息:  pushContent： "+pushContent+", fromUserName: "+fromUserName+" ,sessionId: "+sessionId+" ,msgType: "+msgType);

        // The click broadcast carries the sender, session id and message type as extras.
        // NotificationBroadcastReceiver receives them when the notification is tapped.
        Intent intentClick = new Intent(mContext,
                NotificationBroadcastReceiver.class);
        intentClick.setAction("notification_clicked");
        intentClick.putExtra("type", 1);
        intentClick.putExtra("nofification_type", "pushcontent_notification");
        intentClick.putExtra("nofification_isMutiTalker", true);
        intentClick.putExtra("nofification_fromUserName", fromUserName);
        intentClick.putExtra("nofification_sessionId", sessionId);
        intentClick.putExtra("nofification_lastMsgType", msgType);
        intentClick.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intentClick.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The click and cancel intents share request code NOTIFY_ID_PUSHCONTENT but differ in
        // action, so Android keeps them as two separate PendingIntents. FLAG_ONE_SHOT lets each
        // fire only once.
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(mContext,
                NOTIFY_ID_PUSHCONTENT, intentClick, PendingIntent.FLAG_ONE_SHOT);
        Intent intentCancel = new Intent(mContext,
                NotificationBroadcastReceiver.class);
        intentCancel.setAction("notification_cancelled");
        intentCancel.putExtra("type", 2);
        PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(
                mContext, NOTIFY_ID_PUSHCONTENT, intentCancel,
                PendingIntent.FLAG_ONE_SHOT);
        // The ticker text is built from mContext, while the body text and title use the context
        // argument.
        String tickerText = getTickerText(mContext, fromUserName, msgType);
        String tContent = getContentText(context, pushContent, msgType);
        String title = getContentTitle(context, fromUserName);

        // Both settings default to true when never stored, so sound and vibration are on until the
        // user changes them.
        boolean shake = IMPreferences
                .getSharedPreferences()
                .getBoolean(
                        IMPreferenceSettings.SETTINGS_NEW_MSG_SHAKE.getId(),
                        true);
        boolean sound = IMPreferences
                .getSharedPreferences()
                .getBoolean(
                        IMPreferenceSettings.SETTINGS_NEW_MSG_SOUND.getId(),
                        true);
        
        // Maps the two settings to Notification defaults, and shake is then reused as the vibrate
        // argument of buildNotification. Sound plus vibration gives DEFAULT_ALL with vibrate
        // false. Sound only gives DEFAULT_SOUND with vibrate false. Vibration only gives
        // DEFAULT_VIBRATE with vibrate true, and DEFAULT_VIBRATE & DEFAULT_VIBRATE stays
        // DEFAULT_VIBRATE.
        int defaultNotice = Notification.DEFAULT_ALL;
        if (sound && shake) {
            defaultNotice = Notification.DEFAULT_ALL;
            shake = false;
        } else if (sound && !shake) {
            defaultNotice = Notification.DEFAULT_SOUND;
        } else if (!sound && shake) {
            defaultNotice = Notification.DEFAULT_VIBRATE;
            shake = true;
        } else if (!sound && !shake) {
            defaultNotice = Notification.DEFAULT_LIGHTS;
            shake = true;
        }

        Notification notification = buildNotification(context,
                R.drawable.icon, defaultNotice,
                shake, tickerText, title, tContent, null, pendingIntentClick,
                pendingIntentCancel);
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFY_ID_PUSHCONTENT, notification);

    }

    /**
     * 获得通知栏标题
     * 1来电  、 2 +1条新消息  、  3、 发送的是一条图片或声音（姓名 : 发送图片 ）
     * @param contex
     *            上下文
     * @param fromUserName
     *            发送人
     * @return 状态标题
     */
    private String getTickerText(Context contex, String fromUserName, int msgType) {
        // A null sender falls back to a fixed name. The type then picks a format string with the
        // sender inserted; for example, an IMAGE message uses notification_fmt_one_imgtype.
        if (fromUserName == null) {
            fromUserName = "健康助手";
        }
        if(msgType == ECMessage.Type.TXT.ordinal()){
        	return contex.getResources().getString(
                    R.string.notification_fmt_one_txttype, fromUserName);
        }else if(msgType == ECMessage.Type.IMAGE.ordinal()){
        	return contex.getResources().getString(
                    R.string.notification_fmt_one_imgtype, fromUserName);
        }else if(msgType == ECMessage.Type.VOICE.ordinal()){
        	return contex.getResources().getString(
                    R.string.notification_fmt_one_voicetype, fromUserName);
        }else if(msgType == ECMessage.Type.FILE.ordinal()){
        	return contex.getResources().getString(
                    R.string.notification_fmt_one_filetype, fromUserName);
        }
        
        //通知消息
        else if(msgType == NOTICE_MSG_TYPE){
        	// Notices get a fixed string without the sender name.
        	return contex.getResources().getString(R.string.str_system_message_group_notice);
        }
        // Any type not matched above falls back to the application label from the package manager.
        return contex.getPackageManager()
                .getApplicationLabel(contex.getApplicationInfo()).toString();
    }

    /**
     * 获得通知标题
     * 
     * @param context
     * @param fromUserName
     * @return
     */
    private String getContentTitle(Context context, String fromUserName) {
        // Unlike getTickerText, a null sender here falls back to the app_name string.
        if (fromUserName == null) {
            fromUserName = context.getString(R.string.app_name);
        }
        return fromUserName;
    }

    /**
     * 获得通知内容
     * 
     * @param context
     * @param pushContent
     * @param msgType
     * @return
     */
    private String getContentText(Context context, String pushContent,
            int msgType) {
        // Text messages keep the pushed content. File, voice and image messages replace it with a
        // fixed placeholder string. Any other type, NOTICE_MSG_TYPE included, passes pushContent
        // through unchanged, even when it is null.
        if (msgType == ECMessage.Type.TXT.ordinal()) {
        } else if (msgType == ECMessage.Type.FILE.ordinal()) {
            pushContent = context.getResources().getString(R.string.app_file);
        } else if (msgType == ECMessage.Type.VOICE.ordinal()) {
            pushContent = context.getResources().getString(R.string.app_voice);
        } else if (msgType == ECMessage.Type.IMAGE.ordinal()) {
            pushContent = context.getResources().getString(R.string.app_pic);
        }
        return pushContent;
    }

    /**
     * 创建通知消息
     * 
     * @param context
     * @param iconId
     * @param notificationDefaults
     * @param vibrate
     * @param tickerText
     * @param contentTitle
     * @param contentText
     * @param largeIcon
     * @param pendingIntentClick
     * @param pendingIntentCancel
     * @return
     */
    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
    public static Notification buildNotification(Context context, int iconId,
            int notificationDefaults, boolean vibrate, String tickerText,
            String contentTitle, String contentText, Bitmap largeIcon,
            PendingIntent pendingIntentClick, PendingIntent pendingIntentCancel) {
        // The LED blinks green, 300 ms on and 1000 ms off, on both paths.
        final int ledARGB = Color.GREEN;
        final int ledOnMS = 300;
        final int ledOffMS = 1000;

        Notification notification;

        // Releases above API 11 use Notification.Builder. Older releases fill the public
        // Notification fields and call setLatestEventInfo.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
        	Notification.Builder builder = new Notification.Builder(context);
        	builder.setLights(ledARGB, ledOnMS, ledOffMS)
        		.setSmallIcon(iconId)
                .setTicker(tickerText)
                .setContentTitle(contentTitle)
                .setContentText(contentText).setDeleteIntent(pendingIntentCancel)
                .setContentIntent(pendingIntentClick);
        	if (vibrate) {
                notificationDefaults = notificationDefaults & Notification.DEFAULT_VIBRATE;
            }
        	Log.i("TAG","defaults flag " + notificationDefaults);
        	builder.setDefaults(notificationDefaults);
            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }
            // getNotification is the older name of Builder.build() and returns the assembled
            // Notification.
            notification = builder.getNotification();
        } else {
            // On this path no delete intent is set and largeIcon is not used, so the cancel
            // broadcast is only wired on the Builder path.
            notification = new Notification();
            notification.ledARGB = ledARGB;
            notification.ledOnMS = ledOnMS;
            notification.ledOffMS = ledOffMS;
            // On this path FLAG_SHOW_LIGHTS must be set by hand for the ledARGB, ledOnMS and
            // ledOffMS values to take effect.
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.icon = iconId;
            notification.tickerText = tickerText;
            Log.i("TAG","defaults flag " + notificationDefaults);
            if (vibrate) {
                notificationDefaults = notificationDefaults & Notification.DEFAULT_VIBRATE;
            }
            notification.defaults = notificationDefaults;
            notification.setLatestEventInfo(context, contentTitle, contentText,
                    pendingIntentClick);
        }
        return notification;
    }
}
