/*
 * Turns each incoming Firebase message into a tappable system notification. onMessageReceived
 * takes a fresh id from the shared counter and reads the title and body from the notification
 * part, which are null for data-only messages. It also reads an ISRC value from the data map and,
 * when one is present, looks up the song through CommonMethods. sendNotification then wraps the
 * song details and track id in a broadcast to AudioPlayerBroadcastReceiver and posts the
 * notification under that id. The fields carry state from the first method to the second, so they
 * must run in that order.
 */
package com.cyrenia.christmas_songs.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyrenia.christmas_songs.CommonMethods;
import com.cyrenia.christmas_songs.Constants;
import com.cyrenia.christmas_songs.R;
import com.cyrenia.christmas_songs.util.AudioPlayerBroadcastReceiver;

import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    NotificationID nId;
    private int MY_NOTIFICATION_ID = 1;
    public String trackid = null;
    String[] songData;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        nId = new NotificationID();
        // Each message gets a new id, so later notifications don't replace earlier ones. Each
        // PendingIntent also gets its own request code, so FLAG_UPDATE_CURRENT doesn't overwrite
        // the extras of an earlier notification.
        MY_NOTIFICATION_ID = nId.getID();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String msg = notification != null ? notification.getBody() : null;
        String title = notification != null ? notification.getTitle() : null;
        System.out.print("Data = "+remoteMessage.getData());
        trackid = remoteMessage.getData().get("ISRC");
        // Reset so that song details from an earlier message are not attached to a message without
        // an ISRC.
        songData = null;

        if(trackid!=null){
            getSongDetail(trackid);
        }
        sendNotification(msg,title);
    }

    private void getSongDetail(String trackid) {
        CommonMethods cm = new CommonMethods();
        songData = cm.getSongFromTackId(this, trackid);

    }

    private void sendNotification(String msg,String title) {
        Intent intent = new Intent(this, AudioPlayerBroadcastReceiver.class);
        Bundle b = new Bundle();
        if(songData!=null)
            b.putStringArray("noti_songDetails", songData);

        intent.putExtras(b);
        intent.putExtra("fromNotification", trackid);
        intent.setAction(Constants.strPackageName + "ACTION_PLAY_NOTIFICATION");
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |  Intent.FLAG_ACTIVITY_NEW_TASK );
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, MY_NOTIFICATION_ID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews mContentView = new RemoteViews(getPackageName(), R.layout.custom_notification1);

        // Set Icon
        mContentView.setImageViewResource(R.id.notifiation_image1, R.drawable.ic_launcher);
        mContentView.setTextViewText(R.id.notification_title, title);
        mContentView.setTextViewText(R.id.notification_text1, msg );
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        // Auto-cancel removes the notification when it is tapped, and the big-text style shows the
        // whole body instead of one truncated line.
        notificationBuilder.setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
           .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentText(msg).setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(msg))
                .setContentText(msg);

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(MY_NOTIFICATION_ID, notificationBuilder.build());

    }

    /**
     * The counter is static, so ids keep rising across messages: the first message gets 1, the
     * next 2, and so on for the life of the process.
     */
    public  class NotificationID {
        private static final AtomicInteger counter = new AtomicInteger(0);
        public int getID() {
            return counter.incrementAndGet();
        }
    }
}
