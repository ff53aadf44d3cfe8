/*
 * Fixed values shared across the app: its identity, the index of each field in a song array, and
 * the parts of a streaming URL.
 */
package com.cyrenia.christmas_songs;

public class Constants {

    public static final String appid = "1";
    public static final String apkName = "christmas_songs.apk";
    public static final String strPackageName = "com.cyrenia.christmas_songs.";

    // A song is a String[] {track id, title, artist, "/resources/<file>"}
    public static final int SONG_TITILE = 1;
    public static final int ARTIST_NAME = 2;
    public static final int SONG_URI = 3;

    // The content server: files, and songs streamed at STREAM_QALITY kbit/s
    public static final String strBaseUrl = "http://203.0.113.8/content/";
    /**
     * Joined as strBaseUrl + "64" + "K/" + file name to give a song's stream URL.
     */
    public static final String STREAM_QALITY = "64";
}
