/*
 * Starts DownloadServices8 with an extras-free intent on any broadcast, which leaves the service
 * running without queuing anything.
 */
package com.cyrenia.christmas_songs.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent serviceIntent = new Intent(context, DownloadServices8.class);
		context.startService(serviceIntent);
	}
}
