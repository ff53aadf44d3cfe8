/*
 * Posts the media player's notification for the current song, with Prev, Play/Pause and Next
 * buttons that each start NotificationReceiverService with a "command" extra. Every call posts
 * under the same id, so it replaces the previous notification rather than adding another.
 */
package com.cyrenia.christmas_songs.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cyrenia.christmas_songs.R;
import com.cyrenia.christmas_songs.services.NotificationReceiverService;

public class LaunchNotificationPlayer {

    private static final String CHANNEL_ID = "player";
    private static final int NOTIFICATION_ID = 100;
    private final Context context;
    private final String title, artist;

    public LaunchNotificationPlayer(Context context, String title, String artist) {
        this.context = context;
        this.title = title;
        this.artist = artist;
    }

    // iState: 100 after a song starts, 200 after a pause
    public void createNotification(int iState) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later need a channel. Calling this again with the same id doesn't add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
        }
        // Any state other than 100 counts as paused: the middle button then offers Play, and the
        // notification can be swiped away.
        boolean bPlaying = iState == 100;
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(artist)
                .setOngoing(bPlaying)
                .addAction(0, "Prev", command("prev", 1))
                .addAction(0, bPlaying ? "Pause" : "Play", command(bPlaying ? "pause" : "start", 2))
                .addAction(0, "Next", command("next", 3))
                .build());
    }

    // Each action its own request code: PendingIntents that differ only in their extras are one
    private PendingIntent command(String strCommand, int iRequestCode) {
        Intent intent = new Intent(context, NotificationReceiverService.class).putExtra("command", strCommand);
        // FLAG_UPDATE_CURRENT puts the new extras into the existing PendingIntent, so request code
        // 2 sends "pause" while playing and "start" once paused.
        return PendingIntent.getService(context, iRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
