/*
 * Posts and cancels a single app notification under one fixed id. A second buildNotification call
 * therefore replaces the shown notification instead of adding another, and removeNotification
 * takes away whichever one is present. Tapping it starts targetClass.
 */
package com.rallevio.japanessbasic.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.rallevio.japanessbasic.R;

public class NotificationHelper {
    /**
     * Shared by notify and cancel; changing it in only one of them would leave notifications that
     * cannot be removed.
     */
    public static final int NOTIFICATION_ID = 20151027;

    // Shows the app notification that opens the given activity
    public static void buildNotification(
            Context context,
            Class<?> targetClass,
            String message,
            boolean vibrate) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and replaces
        // its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, 0,
                new Intent(context, targetClass),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.icon);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(message);
        if (vibrate) {
            // The pattern alternates wait and vibrate times in milliseconds, starting with a wait:
            // off 1 s, on 1 s, off 1 s, on 1 s, off 1 s.
            builder.setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 });
        }
        builder.setContentIntent(contentIntent);
        // Tapping does not dismiss it, so it stays until removeNotification runs.
        builder.setAutoCancel(false);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID, builder.getNotification());
    }

    // Removes the app notification
    public static void removeNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(NOTIFICATION_ID);
    }
}
