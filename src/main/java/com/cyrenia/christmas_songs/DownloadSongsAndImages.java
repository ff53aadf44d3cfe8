/*
 * Downloads one file from the content server into the app's files folder for its kind, on a new
 * thread, so the constructor returns at once. The file is fetched by its bare name but saved under
 * its kind's folder. For a song (iIsSong 1) it then clears DownloadServices8.bDownloadStarted and
 * starts that service with "downloadNextSong", whether or not the download worked, so songs go one
 * at a time and a failure doesn't stall the queue.
 */
package com.cyrenia.christmas_songs;

import android.content.Context;
import android.content.Intent;

import com.cyrenia.christmas_songs.services.DownloadServices8;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadSongsAndImages {

    // The folder under the app's files for each kind: 1 banner, 2 song, 3 thumbnail, 4 wallpaper
    private static final String[] FOLDERS = {"", "banners", "songs", "thumbnails", "wallpapers"};

    public DownloadSongsAndImages(final Context context, boolean bBackground, final String strFileName, final int iType,
                                  String strExtra1, String strExtra2, String strExtra3, String strExtra4, final int iIsSong) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For example, iType 2 and "a.mp3" give <files>/songs/a.mp3.
                File file = new File(new File(context.getFilesDir(), FOLDERS[iType]), strFileName);
                try {
                    file.getParentFile().mkdirs();
                    try (InputStream in = new URL(Constants.strBaseUrl + strFileName).openStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removes a partly written file, so it can't pass for a finished one.
                    file.delete();
                }
                if (iIsSong == 1) {
                    DownloadServices8.bDownloadStarted = false;
                    context.startService(new Intent(context, DownloadServices8.class).putExtra("downloadNextSong", "true"));
                }
            }
        }).start();
    }
}
