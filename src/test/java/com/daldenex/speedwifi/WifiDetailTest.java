/*
 * Robolectric tests of WifiDetail, each started through start with a given "speed" extra. The
 * helper text reads a TextView by id, and needle reads the end angle (mToDegrees) of the animation
 * on imageView1 through reflection. The tests check the Wi-Fi name and frequency shown when the
 * shadowed ConnectivityManager reports Wi-Fi connected, the layout's defaults when it doesn't, the
 * boost button's capped steps and toast, and the share chooser text.
 */
package com.daldenex.speedwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WifiDetailTest {

	private static WifiDetail start(long speed) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiDetail.class);
		return Robolectric.buildActivity(WifiDetail.class, intent.putExtra("speed", speed)).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static float needle(Activity activity) {
		// This cannot be used when no animation is set, so keepsLayoutTextWithoutWifi checks
		// getAnimation for null directly.
		return ReflectionHelpers.getField(((ImageView) activity.findViewById(R.id.imageView1)).getAnimation(), "mToDegrees");
	}

	@Test
	public void showsConnectedWifiAndTurnsNeedle() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager connManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without this, as in keepsLayoutTextWithoutWifi, the activity treats Wi-Fi as not
		// connected.
		shadowOf(connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(NetworkInfo.State.CONNECTED);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("HomeNet");
		shadowOf(info).setFrequency(2412);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

		WifiDetail detail = start(2345);
		// The expected text keeps the double quotes around the SSID that was set above.
		assertEquals("\"HomeNet\"", text(detail, R.id.textView4));
		assertEquals("Frequency: 2412MHz", text(detail, R.id.TextView01));
		// A speed extra of 2345 is shown as 2.35 Mbps, and the needle turns to 24 degrees.
		assertEquals("2.35 Mbps", text(detail, R.id.textView5));
		assertEquals(24f, needle(detail), 0f);
		// A failed measurement (0) shows 0.0 and leaves the needle at rest.
		detail = start(0);
		assertEquals("0.0 Mbps", text(detail, R.id.textView5));
		assertEquals(0f, needle(detail), 0f);
	}

	@Test
	public void keepsLayoutTextWithoutWifi() {
		// No Wi-Fi state is set here, so even with speed 2345 the layout's text stays and no
		// animation starts.
		WifiDetail detail = start(2345);
		assertEquals("No Wi-Fi", text(detail, R.id.textView4));
		assertEquals("0.0 Mbps", text(detail, R.id.textView5));
		assertNull(((ImageView) detail.findViewById(R.id.imageView1)).getAnimation());
	}

	@Test
	public void boostStopsBeforeNeedlePasses120Degrees() {
		WifiDetail detail = start(2345);
		View boost = detail.findViewById(R.id.SpeedBoost);
		boost.performClick();
		// Each boost adds 10 Mbps: 2.35 becomes 12.35, and the needle moves to 46 degrees.
		assertEquals("12.35 Mbps", text(detail, R.id.textView5));
		assertEquals(46f, needle(detail), 0f);
		for (int i = 0; i < 5; i++) {
			boost.performClick();
		}
		assertEquals("62.35 Mbps", text(detail, R.id.textView5));
		// No toast appears while a click still raises the speed; six clicks reach 62.35.
		assertNull(ShadowToast.getLatestToast());
		// The seventh click leaves the speed unchanged, moves the needle to 109 degrees and shows
		// the maximum-level toast.
		boost.performClick();
		assertEquals("62.35 Mbps", text(detail, R.id.textView5));
		assertEquals(109f, needle(detail), 0f);
		assertEquals("You have Boosted your Wifi speed to its maximum level.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersShownSpeedInChooser() {
		WifiDetail detail = start(2345);
		// button1 is the share button, and it opens a chooser around an ACTION_SEND intent.
		detail.findViewById(R.id.button1).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text writes the speed as 2.35Mbps, with no space before the unit.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I have boosted my Internet Speed to 2.35Mbps using"));
	}
}
