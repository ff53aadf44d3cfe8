/*
 * Checks that both the boot-completed broadcast and an explicit broadcast to
 * DownloadServiceReceiver start DownloadServices8.
 */
package com.cyrenia.christmas_songs.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootCompletedStartsTheDownloadService() {
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        assertDownloadServiceStarted();
    }

    @Test
    public void downloadServiceReceiverStartsTheDownloadService() {
        app.sendBroadcast(new Intent(app, DownloadServiceReceiver.class));
        assertDownloadServiceStarted();
    }

    private void assertDownloadServiceStarted() {
        // Idling the main looper delivers the broadcast, and the first service start Robolectric
        // recorded must then be DownloadServices8.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadServices8.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
