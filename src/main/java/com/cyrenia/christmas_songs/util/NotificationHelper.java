/*
 * Builds, but doesn't post, the ongoing download notification. The caller must show it, for
 * example as a foreground service's notification.
 */
package com.cyrenia.christmas_songs.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cyrenia.christmas_songs.R;

public class NotificationHelper {

    private static final String CHANNEL_ID = "downloads";
    private final Context context;
    private final String strText;

    public NotificationHelper(Context context, String strText) {
        this.context = context;
        this.strText = strText;
    }

    // The ongoing notification shown while songs download
    public Notification createNotificationForForeground() {
        // Android 8 and later need the channel before a notification on it can show, and low
        // importance keeps it silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        // setOngoing stops the user from swiping it away while downloads run.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(strText)
                .setOngoing(true)
                .build();
    }
}
