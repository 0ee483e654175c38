/*
 * On launch, measures the download speed on a background thread through ServicesHandler.testspeed
 * and then starts WifiDetail with that result as the long extra "speed". The activity sets no
 * layout of its own.
 */
package com.daldenex.speedwifi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

/**
 * Launcher: runs the speed test off the main thread and opens WifiDetail with its result.
 */
public class MainActivity extends Activity implements AsyncTaskCompleteListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AsyncTask<Void, Void, Long>() {
			@Override
			protected Long doInBackground(Void... params) {
				return ServicesHandler.testspeed(MainActivity.this);
			}

			@Override
			protected void onPostExecute(Long result) {
				// onPostExecute runs on the main thread, so the activity can be started from here.
				onTaskComplete(result);
			}
		}.execute();
	}

	@Override
	public void onTaskComplete(Long result) {
		startActivity(new Intent(this, WifiDetail.class).putExtra("speed", (long) result));
	}
}
