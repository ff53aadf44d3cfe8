/*
 * Runs one shared MediaPlayer and drives it from intent commands: the command extra is start,
 * pause, next or prev, and start may carry a url to stream. Bound clients reach the service
 * through MyBinder and must call setMediaPlayer first. That call hands over the player, the
 * current title, artist and stream URL, and the play queue, which next and prev search for the
 * current URL. After each change LaunchNotificationPlayer reposts the player notification, with
 * 100 after starting and 200 after pausing. Playback after a source change begins only when
 * asynchronous preparation finishes.
 */
package com.cyrenia.christmas_songs.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.cyrenia.christmas_songs.Constants;
import com.cyrenia.christmas_songs.util.LaunchNotificationPlayer;

import java.util.ArrayList;

public class NotificationReceiverService extends Service {

    private final IBinder mBinder = new MyBinder();
    /**
     * Static, so every instance and the static HandleMediaPlayer act on the same player; next and
     * prev replace it.
     */
    private static MediaPlayer mediaPlayer = null;
    private String title, artist, url;
    public static NotificationReceiverService sNotificationService = null;
    private ArrayList<String[]> playerQueue;

    public void onCreate(Intent received_data) {
        super.onCreate();
        sNotificationService = this;
        if (mediaPlayer != null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * Creates the player on first use, so callers always get a non-null instance, which is then
     * shared with the command handling below.
     */
    public MediaPlayer getMediaPlayer() {

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * Stores the references as given, so the player and queue stay shared with the caller. Title,
     * artist and url feed the next notification and the search for the queue position.
     */
    public void setMediaPlayer(MediaPlayer mp, String strCurrentSong_Name, String strCurrentSong_Artist_Name,
                               String strCurrentSong_URL, ArrayList<String[]> player_queue) {
        title = strCurrentSong_Name;
        artist = strCurrentSong_Artist_Name;
        mediaPlayer = mp;
        url = strCurrentSong_URL;
        playerQueue = player_queue;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent received_data, int flags, int startId) {

        // A null intent comes from a sticky restart, and an intent with an empty extras bundle and
        // no action carries no command; both are ignored.
        if (received_data == null) {
            return Service.START_STICKY;
        } else if (received_data.getExtras() != null && received_data.getExtras().size() == 0
                && received_data.getAction() == null) {
            return Service.START_STICKY;
        }

        String strCommand = null;
        String strUrl = null;

        if (received_data.getStringExtra("command") != null) {
            strCommand = received_data.getStringExtra("command");
        }

        if (received_data.getStringExtra("url") != null) {
            strUrl = received_data.getStringExtra("url");
        }

        if (strCommand != null && strCommand.equalsIgnoreCase("start")) {

            if (strUrl != null) {

                // reset returns the existing player to the idle state that setDataSource requires.
                // Preparation then runs asynchronously, and the prepared listener starts playback.
                if (mediaPlayer != null) {

                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(strUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.prepareAsync();
                    HandleMediaPlayer();

                    LaunchNotificationPlayer npa = new LaunchNotificationPlayer(this, title, artist);
                    npa.createNotification(100);
                }
            } else {

                // Without a url this resumes the current source, and only if it is not already
                // playing.
                if (mediaPlayer != null) {
                    try {
                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.start();
                            LaunchNotificationPlayer npa = new LaunchNotificationPlayer(this, title, artist);
                            npa.createNotification(100);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (strCommand != null && strCommand.equalsIgnoreCase("pause")) {

            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                    mediaPlayer.pause();
                    LaunchNotificationPlayer npa = new LaunchNotificationPlayer(this, title, artist);
                    npa.createNotification(200);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        if (strCommand != null && strCommand.equalsIgnoreCase("next")) {

            try {
                // Skipping acts only while something is playing, so a paused player ignores next
                // and prev.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                    int iSongPosition = GetCurrentSongPostion(url);

                    String[] strSongArray;

                    // Wraps around: with three queued songs, index 2 moves to 0. An unknown URL
                    // gives -1, which becomes 0, the first song.
                    if (iSongPosition == playerQueue.size() - 1) {
                        iSongPosition = 0;
                    } else {
                        iSongPosition = iSongPosition + 1;
                    }

                    strSongArray = playerQueue.get(iSongPosition);

                    title = strSongArray[Constants.SONG_TITILE];
                    artist = strSongArray[Constants.ARTIST_NAME];
                    // Queue entries hold a path containing /resources/. Replacing it with the base
                    // URL, the stream quality and K/ gives the address that is streamed and later
                    // matched by GetCurrentSongPostion.
                    url = strSongArray[Constants.SONG_URI].replace("/resources/", (Constants.strBaseUrl + Constants.STREAM_QALITY + "K/"));

                    try {
                        // The old player is released and a fresh one is built, and the static
                        // field points at it before HandleMediaPlayer attaches its listener.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;

                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        HandleMediaPlayer();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LaunchNotificationPlayer npa = new LaunchNotificationPlayer(this, title, artist);
                    npa.createNotification(100);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        if (strCommand != null && strCommand.equalsIgnoreCase("prev")) {

            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                    int iSongPosition = GetCurrentSongPostion(url);

                    String[] strSongArray;

                    // Wraps the other way: with three queued songs, index 0 moves to 2; any other
                    // index steps back by one.
                    if (iSongPosition == 0) {
                        iSongPosition = playerQueue.size() - 1;
                    } else {
                        iSongPosition = iSongPosition - 1;
                    }

                    strSongArray = playerQueue.get(iSongPosition);

                    title = strSongArray[Constants.SONG_TITILE];
                    artist = strSongArray[Constants.ARTIST_NAME];
                    url = strSongArray[Constants.SONG_URI].replace("/resources/", (Constants.strBaseUrl + Constants.STREAM_QALITY + "K/"));

                    try {
                        mediaPlayer.stop();

                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        HandleMediaPlayer();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LaunchNotificationPlayer npa = new LaunchNotificationPlayer(this, title, artist);
                    npa.createNotification(100);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return Service.START_STICKY;
    }


    public class MyBinder extends Binder {
        public NotificationReceiverService getService() {
            return NotificationReceiverService.this;
        }
    }

    /**
     * Attaches to whatever player the static field holds, so it must run after that field is
     * assigned. The listener starts playback once preparation completes.
     */
    private static void HandleMediaPlayer() {

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                try {
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies the same /resources/ rewrite to each queue entry and compares it, ignoring case,
     * with the given URL. Returns the first match or -1, and needs the queue set through
     * setMediaPlayer.
     */
    public int GetCurrentSongPostion(String strSong_Url) {

        int iPostion = -1;

        for (int i = 0; i < playerQueue.size(); i++) {
            if (strSong_Url.equalsIgnoreCase(playerQueue.get(i)[Constants.SONG_URI].replace("/resources/", (Constants.strBaseUrl + Constants.STREAM_QALITY + "K/")))) {
                iPostion = i;
                break;
            }
        }

        return iPostion;

    }


}
