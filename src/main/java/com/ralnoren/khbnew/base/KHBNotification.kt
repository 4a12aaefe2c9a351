/*
 * Posts one notification for an offline push message, following the stored message-notification
 * settings. It posts nothing when notifications are off, and it uses a silent channel when sound
 * is off. A group conversation opens NotificationStartConfActivity with the conversation id, and
 * any other type opens ShowActivity. Every post uses the same notification id, so a new message
 * replaces the one already shown, and cancelBackServiceNotification removes it.
 */
package com.ralnoren.khbnew.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.ralnoren.khbnew.ui.NotificationStartConfActivity
import com.ralnoren.khbnew.ui.login.ShowActivity
import com.ralnoren.khbnew.utils.SpUtils
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMOfflinePushNotification

class KHBNotification {


    //init when use

    companion object {
        const val CHANNEL_ID_BACK_CONF = "notification_back_conf"
        const val CHANNEL_ID_BACK_CONF_SILENT = "notification_back_conf_silent"
        const val ID_ID_BACK_CONF = 1

        /**
         * The lazy delegate builds the instance on first access and is synchronized by default, so
         * all callers share one object.
         */
        val INSTANCE: KHBNotification by lazy {
            KHBNotification()
        }
    }


    fun sendBackServiceNotification(context: Context, notification: TIMOfflinePushNotification, iconID: Int) {
        // 消息通知设置：关了就不通知；关了声音就走无声的渠道
        val mesNotify = SpUtils.getMesNotify(context)
        if (!mesNotify.isMesNotify) return
        // Two channel ids are needed because the app cannot change a channel's sound on Android O
        // and later once the channel exists.
        val channelId = if (mesNotify.isVoice) CHANNEL_ID_BACK_CONF else CHANNEL_ID_BACK_CONF_SILENT
        val mIntent = Intent(Intent.ACTION_MAIN)//设置跳转启动模式
        mIntent.addCategory(Intent.CATEGORY_LAUNCHER)//intent category
        if (notification.conversationType == TIMConversationType.Group) {//区分会议和其他消息
            mIntent.component = ComponentName(context, NotificationStartConfActivity::class.java)
            mIntent.putExtra("duijiang_roomId", notification.conversationId)
        } else {
            mIntent.component = ComponentName(context, ShowActivity::class.java)
        }
        //new task + reset task intent flags
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED


        // Group and non-group intents target different components, so each gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT swaps in the newest roomId extra.
        val mPI = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26 on. Creating an id that already exists adds no duplicate
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
            if (!mesNotify.isVoice) notificationChannel.setSound(null, null)
            manager.createNotificationChannel(notificationChannel)
        }

        val contentPart = notification.content

        // Show only the text after the first ":" when present
        val showContent =
            if (contentPart.contains(":")) {
                // For example, "Host: hi" becomes " hi", keeping the leading space. Only the first
                // colon splits the text.
                contentPart.substring(contentPart.indexOf(":") + 1)
            } else {
                notification.content
            }

        val mNotification = NotificationCompat.Builder(context, channelId)
            .setAutoCancel(true)
            .setSmallIcon(iconID)//通知图标
            .setContentTitle(notification.title)
            .setContentText(showContent)//通知内容
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()


        mNotification.apply {
            contentIntent = mPI
            // Assigning flags replaces the flags the builder set, so only auto-cancel remains.
            flags = Notification.FLAG_AUTO_CANCEL
            manager.notify(ID_ID_BACK_CONF, this)
        }
    }

    /**
     * This removes whatever sendBackServiceNotification last posted, because both use
     * ID_ID_BACK_CONF.
     */
    fun cancelBackServiceNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(ID_ID_BACK_CONF)
    }
}
