/*
 * Times the download of a remote file into a private temp file and returns a rate figure. The URL
 * comes from the speedtest.url system property, or a default if it is unset. A non-200 reply or
 * any exception yields 0.
 */
package com.daldenex.speedwifi;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class ServicesHandler {

	public static long testspeed(Context act)
	{
		byte[] buffer = new byte[8192];
		long mStart,mEnd,speed = 0;
		try
		{
			URL mUrl = new URL(System.getProperty("speedtest.url", "https://downloads.example/speedtest/cheetah.jpg")) ;
			HttpURLConnection mCon = (HttpURLConnection) mUrl.openConnection();

			if (mCon.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				// Timing starts only after the response code has arrived, so connection setup is
				// not counted.
				mStart = (new Date()).getTime();
				File f = new File(act.getDir("temp", Context.MODE_PRIVATE), "test.jpg");
				try (InputStream input = mCon.getInputStream();
						FileOutputStream fo = new FileOutputStream(f)) {
					int read_len = 0;
					while((read_len = input.read(buffer, 0, buffer.length)) > 0)
						fo.write(buffer, 0, read_len);
				}
				// If start and end fall in the same millisecond, the division below throws, and
				// the catch then returns 0.
				mEnd = (new Date()).getTime();
				mCon.disconnect();
				// 9216 is divided by the elapsed seconds, kept to the millisecond. For example, 4500
				// ms gives 9216 * 1000 / 4500 = 2048.
				speed = 9216L * 1000L / (mEnd - mStart);
				System.out.println("<<<<<<<<"+speed);
				return speed;

			}
		}
		catch (Exception e) {}
		return speed;

	}


}
