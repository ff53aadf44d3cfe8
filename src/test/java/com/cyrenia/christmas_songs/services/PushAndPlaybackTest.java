/*
 * Robolectric tests of the push-to-playback path. A push broadcast leads through
 * MyFirebaseMessagingService, which looks its track up in StubServer's stubs/tracks.txt, to a
 * notification whose tap is a broadcast to AudioPlayerBroadcastReceiver; that receiver then starts
 * NotificationReceiverService playing. The playback tests drive the same service through the
 * actions of the player notification. Robolectric only records started services, so the tests
 * deliver each one by hand, then idle the main looper so the callbacks the app posted run before
 * the asserts.
 */
package com.cyrenia.christmas_songs.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.cyrenia.christmas_songs.Constants;
import com.cyrenia.christmas_songs.util.AudioPlayerBroadcastReceiver;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushAndPlaybackTest {

    // The tracks of stubs/tracks.txt
    private static final String[][] SONGS = {
            {"USRC17607839", "Jingle Bells", "The Carolers", "/resources/jingle_bells.mp3"},
            {"GBAYE0601498", "Silent Night", "St. Mary's Choir", "/resources/silent_night.mp3"},
            {"USUM70912345", "Deck the Halls", "The Holly Singers", "/resources/deck_the_halls.mp3"}};
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    private NotificationReceiverService service;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The relative path means the tests must run from the project's root, where
        // stubs/tracks.txt also lies.
        server = StubServer.start(Integer.getInteger("http.proxyPort"), Paths.get("stubs"));
        service = Robolectric.buildService(NotificationReceiverService.class).create().get();
        // Every bindService for NotificationReceiverService gets this instance's binder, so the
        // receiver and the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationReceiverService.class), service.onBind(null));
        for (String[] song : SONGS) {
            // Registers each stream URL with a 1000 ms duration and no preparation delay, so the
            // shadow player can prepare and play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream(song)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aPushShowsItsNotificationWithItsSong() throws Exception {
        Notification notification = push(SONGS[1][0]);
        // The title and text come from the push message's extras set in push(String).
        assertEquals("Carols", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Listen now", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf(notification.contentIntent).isBroadcast());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap goes to AudioPlayerBroadcastReceiver, carrying the action it checks and the song
        // details from tracks.txt.
        assertEquals(AudioPlayerBroadcastReceiver.class.getName(), tap.getComponent().getClassName());
        assertEquals(Constants.strPackageName + "ACTION_PLAY_NOTIFICATION", tap.getAction());
        assertEquals(SONGS[1][0], tap.getStringExtra("fromNotification"));
        assertArrayEquals(SONGS[1], tap.getStringArrayExtra("noti_songDetails"));
    }

    @Test
    public void aPushWithAnUnknownTrackShowsItsNotificationWithoutASong() throws Exception {
        Notification notification = push("UNKNOWN00001");
        assertEquals("Listen now", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification still shows, but without song details the receiver ignores its tap.
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getStringArrayExtra("noti_songDetails"));
    }

    @Test
    public void aDataOnlyPushShowsItsNotificationWithItsSong() throws Exception {
        // A message without push(String)'s notification extras still gets a notification with its
        // song.
        Notification notification = push(new Intent(), SONGS[1][0]);
        assertArrayEquals(SONGS[1], shadowOf(notification.contentIntent).getSavedIntent().getStringArrayExtra("noti_songDetails"));
    }

    @Test
    public void theTapOnAPushPlaysItsSong() throws Exception {
        push(SONGS[1][0]).contentIntent.send();
        // Idling runs the receiver and its service connection, which starts the service with the
        // song's URL.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getNextStartedService(); // Robolectric lists the receiver's bindService too
        runNextStartedService();
        assertPlaying(SONGS[1], "Pause");
    }

    @Test
    public void pauseAndPlayActionsPauseAndResumeTheSong() throws Exception {
        play(SONGS[0]);
        // Action 1 reads Pause while playing and Play while paused, and its command switches
        // between "pause" and "start".
        tap(1);
        assertFalse(service.getMediaPlayer().isPlaying());
        assertEquals("Play", playerNotification().actions[1].title);
        tap(1);
        assertPlaying(SONGS[0], "Pause");
    }

    @Test
    public void nextAndPrevGoRoundTheQueue() throws Exception {
        play(SONGS);
        // Starting from SONGS[0], Next gives 1, then 2, then wraps to 0; Prev from 0 wraps back to
        // 2.
        for (int i : new int[]{1, 2, 0}) {
            tap(2);
            assertPlaying(SONGS[i], "Pause");
        }
        tap(0);
        assertPlaying(SONGS[2], "Pause");
    }

    @Test
    public void aStartWithAUrlWhileASongPlaysPlaysTheNewUrl() throws Exception {
        play(SONGS[0]);
        // EMULATE makes calls in a wrong player state report errors as they would on a device, so
        // this passes only if the service switches songs in a valid order.
        shadowOf(service.getMediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        service.onStartCommand(new Intent(app, NotificationReceiverService.class).putExtra("command", "start").putExtra("url", stream(SONGS[1])), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.getMediaPlayer().isPlaying());
        assertEquals(DataSource.toDataSource(stream(SONGS[1])), shadowOf(service.getMediaPlayer()).getDataSource());
    }

    // After a process restart: the system's sticky restart, then actions of the old player notification
    @Test
    public void aRestartedServiceWithoutAPlayerStaysUp() {
        // A sticky restart delivers a null intent, and the service must still ask to be restarted
        // again.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        // The old notification's actions then arrive with no player set at all, and the service
        // must stay up.
        service.setMediaPlayer(null, null, null, null, null);
        for (String command : new String[]{"pause", "next", "prev"}) {
            assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(app, NotificationReceiverService.class).putExtra("command", command), 0, 1));
        }
    }

    // The device's part: the push's broadcast, then the service that firebase-iid's receiver starts
    private Notification push(String isrc) throws Exception {
        return push(new Intent().putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "Carols").putExtra("gcm.n.body", "Listen now"), isrc);
    }

    private Notification push(Intent message, String isrc) throws Exception {
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("ISRC", isrc));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast's receiver only starts MyFirebaseMessagingService, so the test builds and
        // runs that service from the recorded intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The notification may come after startCommand returns, so this polls every 10 ms for up
        // to 10 s.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(manager).size() == 0; Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        // Each test pushes once, so this is the only notification at this point.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private void play(String[]... queue) {
        // The first song of the queue is the one set to play.
        service.setMediaPlayer(new MediaPlayer(), queue[0][1], queue[0][2], stream(queue[0]), new ArrayList<String[]>(Arrays.asList(queue)));
        service.onStartCommand(new Intent(app, NotificationReceiverService.class).putExtra("command", "start").putExtra("url", stream(queue[0])), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int action) throws Exception {
        // Sending the action only records the service start; runNextStartedService delivers it.
        playerNotification().actions[action].actionIntent.send();
        runNextStartedService();
    }

    private void runNextStartedService() {
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification playerNotification() {
        // 100 is the id LaunchNotificationPlayer posts under.
        return shadowOf(manager).getNotification(100);
    }

    private void assertPlaying(String[] song, String action) {
        assertTrue(service.getMediaPlayer().isPlaying());
        assertEquals(DataSource.toDataSource(stream(song)), shadowOf(service.getMediaPlayer()).getDataSource());
        assertEquals(song[1], playerNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(song[2], playerNotification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(action, playerNotification().actions[1].title);
    }

    private static String stream(String[] song) {
        // Mirrors the receiver's URL mapping: "/resources/deck_the_halls.mp3" becomes strBaseUrl +
        // "64K/deck_the_halls.mp3".
        return Constants.strBaseUrl + Constants.STREAM_QALITY + "K/" + song[3].substring("/resources/".length());
    }
}
