/*
 * Robolectric tests of DownloadServices8 against StubServer, which serves a temporary folder as
 * the content server. Each test queues files by starting the service with a "fileName" extra of
 * {file, kind}, then waits on the background download threads. Robolectric only records the
 * services the app starts. So the test takes each "downloadNextSong" intent in the song chain from
 * the application's shadow and delivers it by hand, which lets it check each step in between.
 */
package com.cyrenia.christmas_songs.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServices8Test {

    @Rule
    public TemporaryFolder content = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ServiceController<DownloadServices8> controller = Robolectric.buildService(DownloadServices8.class);
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The app's URLs reach this server through the http.proxyPort system property. Without
        // that property, getInteger gives null and unboxing it throws.
        server = StubServer.start(Integer.getInteger("http.proxyPort"), content.getRoot().toPath());
        // The static flag outlives a single test, so each test resets it before the service is
        // created.
        DownloadServices8.bDownloadStarted = false;
        controller.create();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void imagesDownloadAtOnceIntoTheirKindsFolders() throws Exception {
        String[][] images = {{"b.png", "banner", "banners"}, {"t.png", "thumbnail", "thumbnails"}, {"w.png", "wallpaper", "wallpapers"}};
        for (String[] image : images) {
            serve(image[0]);
            queue(image[0], image[1]);
        }
        // The images are all queued first and only then awaited, so they must download without
        // waiting for each other.
        for (String[] image : images) {
            awaitFile(image[2] + "/" + image[0], image[0]);
        }
    }

    @Test
    public void songsDownloadOneAfterTheOtherThenTheServiceStops() throws Exception {
        serve("first.mp3");
        serve("second.mp3");
        queue("first.mp3", "song");
        queue("second.mp3", "song");
        awaitFile("songs/first.mp3", "first.mp3");
        // The second song mustn't start until the service receives this chained intent.
        Intent next = awaitNextStartedService();
        assertFalse(new File(app.getFilesDir(), "songs/second.mp3").exists());
        start(next);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        awaitFile("songs/second.mp3", "second.mp3");
        start(awaitNextStartedService());
        // With the queue empty, the last chained intent makes the service stop itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void aSongTheServerLacksFailsAndTheNextStillFollows() throws Exception {
        serve("after.mp3");
        queue("missing.mp3", "song");
        queue("after.mp3", "song");
        // missing.mp3 gets a 404 and its download fails, yet its chained intent must still lead on
        // to after.mp3.
        start(awaitNextStartedService());
        awaitFile("songs/after.mp3", "after.mp3");
        assertFalse(new File(app.getFilesDir(), "songs/missing.mp3").exists());
    }

    @Test
    public void stopForegroundTakesTheServiceOutOfTheForeground() throws Exception {
        queue("a.mp3", "song");
        queue("b.mp3", "song");
        start(awaitNextStartedService());
        assertFalse(shadowOf(controller.get()).isForegroundStopped());
        start(new Intent(app, DownloadServices8.class).putExtra("stopForeground", "true"));
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        // Neither file is served, so this waits for b.mp3's failed attempt to post its intent.
        awaitNextStartedService();
    }

    private void serve(String file) throws Exception {
        Files.write(content.getRoot().toPath().resolve(file), ("bytes of " + file).getBytes());
    }

    private void queue(String file, String kind) {
        start(new Intent(app, DownloadServices8.class).putExtra("fileName", new String[]{file, kind}));
    }

    private void start(Intent intent) {
        controller.withIntent(intent).startCommand(0, 1);
    }

    private Intent awaitNextStartedService() throws InterruptedException {
        Intent intent;
        // Polls every 10 ms and fails the test after 10 s.
        for (long end = System.currentTimeMillis() + 10000; (intent = shadowOf(app).getNextStartedService()) == null; Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        return intent;
    }

    private void awaitFile(String path, String file) throws Exception {
        File saved = new File(app.getFilesDir(), path);
        // A file can exist while the thread is still writing it. Reaching the expected length
        // marks the end, for example 14 bytes for "bytes of b.png".
        for (long end = System.currentTimeMillis() + 10000; !saved.exists() || saved.length() < ("bytes of " + file).length(); Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        assertArrayEquals(Files.readAllBytes(content.getRoot().toPath().resolve(file)), Files.readAllBytes(saved.toPath()));
    }
}
