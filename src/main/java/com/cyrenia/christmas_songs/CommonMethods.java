/*
 * Fetches one song's details from the gateway by track id and turns them into the String[] layout
 * that Constants' index fields describe. It returns null on an empty answer or any error, and it
 * blocks on the network, so callers run it off the main thread.
 */
package com.cyrenia.christmas_songs;

import android.content.Context;

import com.cyrenia.christmas_songs.reemparser.ReemConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class CommonMethods {

    // The gateway answers a track with its song's fields, "|" between them, or with nothing when it knows no such track
    public String[] getSongFromTackId(Context context, String trackId) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new URL(ReemConstants.getTrackDetails + trackId).openStream(), "UTF-8"))) {
            String strLine = reader.readLine();
            // Split takes a regex, so the bar is escaped, and only the first line of the answer
            // counts.
            return strLine == null || strLine.isEmpty() ? null : strLine.split("\\|");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
