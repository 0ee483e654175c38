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
			URL mUrl = new URL("https://downloads.example/speedtest/cheetah.jpg") ;
			HttpURLConnection mCon = (HttpURLConnection) mUrl.openConnection();
			mCon.setChunkedStreamingMode(0);

			if (mCon.getResponseCode() == 200)
			{
				// Timing starts only after the response status has arrived, so connection setup is
				// not counted.
				mStart = (new Date()).getTime();
				InputStream input = mCon.getInputStream();
				File f = new File(act.getDir("temp", Context.MODE_PRIVATE), "test.jpg");
				FileOutputStream fo = new FileOutputStream(f);
				int read_len = 0;
				while((read_len = input.read(buffer, 0, buffer.length)) > 0)
					fo.write(buffer, 0, read_len);
				fo.close();
				mEnd = (new Date()).getTime();
				mCon.disconnect();
				// Elapsed milliseconds are cut to whole seconds before dividing. For example, 4500
				// ms gives 4, and 9216 / 4 = 2304.
				speed = 9216L / ((mEnd - mStart) / 1000L);
				System.out.println("<<<<<<<<"+speed);
				return speed;

			}
		}
		catch (Exception e) {}
		return speed;

	}


}
