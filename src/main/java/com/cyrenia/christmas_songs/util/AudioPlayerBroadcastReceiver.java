/*
 * Handles the tap on a push notification. It binds to NotificationReceiverService, swaps in a
 * fresh MediaPlayer with a one-song queue, sends that service a "start" command with the song's
 * stream URL, and unbinds. This work runs in the connection callback, after onReceive has
 * returned.
 */
package com.cyrenia.christmas_songs.util;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.cyrenia.christmas_songs.Constants;
import com.cyrenia.christmas_songs.services.NotificationReceiverService;

import java.util.ArrayList;

public class AudioPlayerBroadcastReceiver extends BroadcastReceiver {

    // A tap on the push notification: play its song through NotificationReceiverService
    @Override
    public void onReceive(Context context, Intent intent) {
        final String[] songDetails = intent.getStringArrayExtra("noti_songDetails");
        // A push whose track wasn't found carries no song details, so tapping it does nothing.
        if (songDetails == null || !(Constants.strPackageName + "ACTION_PLAY_NOTIFICATION").equals(intent.getAction())) {
            return;
        }
        // The application context does the binding, since Android doesn't allow bindService on a
        // receiver's own context.
        final Context appContext = context.getApplicationContext();
        appContext.bindService(new Intent(appContext, NotificationReceiverService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                NotificationReceiverService service = ((NotificationReceiverService.MyBinder) binder).getService();
                service.getMediaPlayer().release();
                // For example, "/resources/silent_night.mp3" becomes strBaseUrl +
                // "64K/silent_night.mp3".
                String url = songDetails[Constants.SONG_URI].replace("/resources/", (Constants.strBaseUrl + Constants.STREAM_QALITY + "K/"));
                ArrayList<String[]> queue = new ArrayList<String[]>();
                queue.add(songDetails);
                service.setMediaPlayer(new MediaPlayer(), songDetails[Constants.SONG_TITILE], songDetails[Constants.ARTIST_NAME], url, queue);
                appContext.startService(new Intent(appContext, NotificationReceiverService.class)
                        .putExtra("command", "start").putExtra("url", url));
                // The service was started just before, so it keeps running after this unbind.
                appContext.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
