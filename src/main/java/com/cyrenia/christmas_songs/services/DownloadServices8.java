/*
 * Queues image and song downloads that arrive as string-array intent extras and hands each one to
 * DownloadSongsAndImages. A fileName intent adds an item, whose element 0 identifies the file and
 * element 1 names its kind, and then runs processDownload. Images are dispatched and dropped at
 * once, while songs go one at a time, guarded by the static bDownloadStarted flag. A
 * downloadNextSong intent puts the service in the foreground and resumes the queue only while that
 * flag is false. The service stops itself whenever the queue is found empty.
 */
package com.cyrenia.christmas_songs.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyrenia.christmas_songs.DownloadSongsAndImages;
import com.cyrenia.christmas_songs.util.NotificationHelper;
import com.cyrenia.christmas_songs.util.NotificationHelperFactory;

import java.util.ArrayList;
import java.util.ListIterator;

public  class DownloadServices8  extends Service {

    /**
     * A two-element entry is pending; a song entry replaced by a three-element copy ending in
     * "started" is in progress.
     */
    private ArrayList<String[]> downloadList = new ArrayList<String[]>();
    /**
     * This class sets the flag when a song download begins but never clears it.
     */
    public static boolean bDownloadStarted = false;

    /**
     * Skips an item whose element 0 matches a queued one, ignoring case, so re-sending a file that
     * is already queued has no effect. The scan leaves i equal to the size only when no match was
     * found.
     */
    public void addToDownloadList(String[] strPassedDownloadItem) {

        if (downloadList != null) {
            int i = 0;
            while (i < downloadList.size()) {

                if (strPassedDownloadItem[0].equalsIgnoreCase(downloadList.get(i)[0])) {
                    break;
                }
                i++;
            }

            // Only add items that are not already queued
            if (i == downloadList.size()) {
                downloadList.add(strPassedDownloadItem);
            }
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    public static NotificationHelper notification;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        if ( intent != null && intent.getStringExtra("stopForeground") != null ) {
            stopForeground(true);
            return Service.START_NOT_STICKY;
        }
        else {
            // Any earlier foreground notification is removed before each command; foreground is
            // re-entered below only when queued work remains.
            stopForeground(true);

            if ( intent != null && intent.getStringExtra("downloadNextSong") != null ) {

                if ( bDownloadStarted == true)
                    return Service.START_STICKY;

                if ( downloadList.size() == 0 ) {
                    stopForeground(true);
                    stopSelf();
                    return Service.START_STICKY;
                }
                notification = NotificationHelperFactory.getInstance( getApplicationContext(), "");
                startForeground(10000, notification.createNotificationForForeground());

                processDownload();
            }

            if ( intent != null && intent.getStringArrayExtra("fileName") != null ) {

                addToDownloadList(intent.getStringArrayExtra("fileName"));
                processDownload();
            }
        }
        return Service.START_STICKY;
    }

    int   iCount = 0;

    private void processDownload() {


        if( downloadList.size() == 0 ) {
            stopForeground(true);
            stopSelf();
        }

        for (ListIterator<String[]> dfIter = downloadList.listIterator(); dfIter.hasNext(); ) {
            String[] strDownloadFileName = dfIter.next();
            if (strDownloadFileName == null) {
                continue;
            }

            // Labels are matched by substring in this order, so a label such as song_thumbnail is
            // treated as a thumbnail.
            if (strDownloadFileName[1].contains("banner")) {
                new DownloadSongsAndImages(getBaseContext(), true, strDownloadFileName[0], 1, "", "", "", "" ,0);
                dfIter.remove();
                continue;
            } else if (strDownloadFileName[1].contains("thumbnail")) {
                new DownloadSongsAndImages(getBaseContext(), true, strDownloadFileName[0], 3, "", "", "", "" ,0);
                dfIter.remove();
                continue;
            } else if (strDownloadFileName[1].contains("wallpaper")) {
                new DownloadSongsAndImages(getBaseContext(), true, strDownloadFileName[0], 4, "", "", "", "" ,0);
                dfIter.remove();
                continue;
            } else if( strDownloadFileName[1].contains("song")) {

                if ( bDownloadStarted == true)
                    continue;

                String[] strSongArray = new String[3];

                strSongArray[0] = strDownloadFileName[0];
                strSongArray[1] = strDownloadFileName[1];
                strSongArray[2] = "started";


                // Only a pending two-element entry starts a download, and the loop then stops, so
                // at most one song runs. An entry already marked "started" is removed here on the
                // first pass after the flag is false again.
                if (strDownloadFileName.length == 2) {
                    new DownloadSongsAndImages(getBaseContext(), true, strDownloadFileName[0], 2, "", "", "", "" ,1);
                    bDownloadStarted = true;
                    dfIter.set(strSongArray);
                    break;
                }
                dfIter.remove();
            }
        }

        // Repeats the pass while the first remaining entry is not a song; a waiting song stays
        // queued for the next downloadNextSong.
        if( downloadList != null && downloadList.size() > 0 ) {
            if( !downloadList.get(0)[1].contains("song") ) {
                processDownload();
            }
        }
        else {
            stopForeground(true);
            stopSelf();
        }
    }
}
