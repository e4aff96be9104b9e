package com.dl.shell.reflux.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dl.shell.reflux.report.SceneReporter;
import com.dl.shell.reflux.silentdownload.SilentDownloadAppInfo;
import com.dl.shell.scenerydispatcher.DrawableRes;
import com.dl.shell.scenerydispatcher.IdRes;
import com.dl.shell.scenerydispatcher.LayoutRes;
import com.dl.shell.common.utils.Logger;

public class NotificationHelper
{

    protected static final boolean logEnabled = Logger.isEnabled();
    private static NotificationManager notificationManager;
    public NotificationHelper()
    {
    }

    public static void show(Context context, String key, SilentDownloadAppInfo appInfo)
    {
        Notification notification = buildNotification(context, key, appInfo);
        if(notificationManager == null)
        {
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        notificationManager.cancel("shelldlsdk_reflux_notification", 2017);
        notificationManager.notify("shelldlsdk_reflux_notification", 2017, notification);
        SceneReporter.reportShow(context, appInfo.packageName, "Notification_entry");
    }

    private static Notification buildNotification(Context context, String key, SilentDownloadAppInfo appInfo)
    {
        String[] texts = DialogTexts.loadTexts(context, appInfo.packageName);
        String title = texts[0];
        String content = texts[1];
        String button = texts[2];
        Notification notification = new Notification();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = 0;
        notification.sound = null;
        notification.vibrate = null;
        notification.icon = DrawableRes.shelldlsdk_reflux_notification_ticker_icon;
        notification.tickerText = title;
        Intent intent = new Intent(context, RefluxDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("scene_name_extra", "scene_shownotification");
        intent.putExtra("scene_appinfo_pkgname_extra", appInfo.packageName);
        intent.putExtra("scene_appinfo_url_extra", appInfo.version);
        intent.setPackage(context.getPackageName());
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), LayoutRes.refluxnotification_layout);
        notification.contentView = contentView;
        contentView.setTextViewText(IdRes.notification_title, title);
        contentView.setTextViewText(IdRes.notification_content, content);
        contentView.setTextViewText(IdRes.notification_button, button);
        return notification;
    }
}
