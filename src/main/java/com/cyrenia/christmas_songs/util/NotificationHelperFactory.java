/*
 * Makes a new NotificationHelper on each call; nothing is cached or shared.
 */
package com.cyrenia.christmas_songs.util;

import android.content.Context;

public class NotificationHelperFactory {

    public static NotificationHelper getInstance(Context context, String strText) {
        return new NotificationHelper(context, strText);
    }
}
