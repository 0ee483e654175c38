/*
 * Robolectric tests of the speed measurement. One drives MainActivity against a throttled
 * MockWebServer download and checks the WifiDetail intent, the saved file and the speed's bounds.
 * The other checks that testspeed gives zero on an HTTP error and on an unreachable server. Each
 * test sends the code to the server through the speedtest.url system property, which clearUrl
 * removes after every test so it can't leak into the next.
 */
package com.daldenex.speedwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app through its launcher against a local download server (okhttp's MockWebServer). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public final MockWebServer server = new MockWebServer();

	@After
	public void clearUrl() {
		System.clearProperty("speedtest.url");
	}

	@Test
	public void launcherMeasuresSpeedAndOpensWifiDetail() throws Exception {
		// 8 KiB sent 1 KiB each 50 ms: the download takes about 350 ms or more.
		server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[8192]))
				.throttleBody(1024, 50, TimeUnit.MILLISECONDS));
		// This is set before the activity is built, because testspeed starts as soon as onCreate
		// runs.
		System.setProperty("speedtest.url", server.url("/cheetah.jpg").toString());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = null;
		// Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each time so
		// that onPostExecute can run and start WifiDetail.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(main).getNextStartedActivity();
		}
		assertEquals(WifiDetail.class.getName(), next.getComponent().getClassName());
		long speed = next.getLongExtra("speed", 0);
		// The upper bound, 9216 * 1000 / 300 = 30720, allows 1 KiB over the 8 KiB body and a
		// download no shorter than 300 ms.
		assertTrue("speed " + speed, speed > 0 && speed <= 9216L * 1000 / 300);
		assertEquals("GET", server.takeRequest().getMethod());
		assertEquals(8192, new File(main.getDir("temp", Context.MODE_PRIVATE), "test.jpg").length());
		// Building WifiDetail from the captured intent checks that it can start with that extra.
		Robolectric.buildActivity(WifiDetail.class, next).setup();
	}

	@Test
	public void testspeedGivesZeroWhenDownloadFails() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		server.enqueue(new MockResponse().setResponseCode(404));
		System.setProperty("speedtest.url", server.url("/cheetah.jpg").toString());
		assertEquals(0, ServicesHandler.testspeed(app));
		// Once the server is shut down, the second call takes the connection-failure path instead
		// of the 404 path.
		server.shutdown();
		assertEquals(0, ServicesHandler.testspeed(app));
	}
}
