/*
 * Shows the connected Wi-Fi network's SSID and frequency, plus a speed value with a needle image
 * rotated to an angle derived from it. onCreate turns the long "speed" extra into speedtest, gets
 * the angle from RotationSpeed and draws both once Wi-Fi is connected. The boost button adds 10 to
 * speedtest and animates the needle unless the angle would pass 120 degrees. The share button
 * sends the current speedtest as plain text.
 */
package com.daldenex.speedwifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WifiDetail extends Activity implements OnClickListener {

	Button shareBtn, speedBtn;
	TextView tvFrequency, tvSsid, tvSpeed;
	/**
	 * Displayed speed in Mbps, rounded to two decimals, shared by the display, boost and share
	 * paths.
	 */
	double speedtest;
	long speed;
	ImageView imv;
	Context context;
	int rotateSpeed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail);
		context = this;

		//fetching speed from intent
		Intent i = getIntent();
		// A missing "speed" key reads as 0, the same as a zero speed.
		speed = i.getExtras().getLong("speed");

		//Convert the speed to Mbps, rounded to 2 decimal places
		if (speed != 0) {
			speedtest = (double) speed / 1000;
			speedtest = Math.round(speedtest * 100.0) / 100.0;
			rotateSpeed = RotationSpeed(speedtest);
		}

		shareBtn = (Button) findViewById(R.id.button1);
		shareBtn.setOnClickListener(this);
		speedBtn = (Button) findViewById(R.id.SpeedBoost);
		speedBtn.setOnClickListener(this);
		tvFrequency = (TextView) findViewById(R.id.TextView01);
		tvSsid = (TextView) findViewById(R.id.textView4);
		tvSpeed = (TextView) findViewById(R.id.textView5);
		imv = (ImageView) findViewById(R.id.imageView1);

		//Adding Advertisement to Layout
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// getting system variables
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// information about the wifi
		if (mWifi.isConnected()) {
			final WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wifiManager.getConnectionInfo();
			if (wi != null) {
				if (!TextUtils.isEmpty(wi.getSSID())) {
					tvSsid.setText(wi.getSSID());
					tvFrequency.setText("Frequency: " + wi.getFrequency() + "MHz");
					tvSpeed.setText(speedtest+ " Mbps");
					//calling animation
					RotateAnimation rotate = new RotateAnimation(0, rotateSpeed,
							Animation.RELATIVE_TO_SELF, 0.90f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					// The pivot sits 90% across and halfway down the image, and fillAfter holds
					// the needle at its final angle once the 500 ms run ends.
					rotate.setDuration(500);
					rotate.setFillAfter(true);
					imv.setAnimation(rotate);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1://share speed
			sharedIntent();
			break;
		case R.id.SpeedBoost://boost your speed
			// Example: 2.05 becomes 12.05, which RotationSpeed maps to round(12.05 * 3.75) = 45,
			// so the needle animates from 35 to 45.
			speedtest = speedtest + 10;
			speedtest = Math.round(speedtest * 100.0) / 100.0;
			rotateSpeed = RotationSpeed(speedtest);
			if (rotateSpeed <= 120) {
				// Animates the last 10 degrees up to the new angle.
				Speedy(rotateSpeed - 10, 10);
			} else {
				// An angle over 120 undoes the addition. For example, 60.05 + 10 = 70.05 maps to
				// round(70.05 * 1.75) = 123, so the label returns to 60.05, while rotateSpeed
				// keeps the rejected 123.
				speedtest = speedtest - 10;
				speedtest = Math.round(speedtest * 100.0) / 100.0;
				Toast.makeText(context,
						"You have Boosted your Wifi speed to its maximum level.",Toast.LENGTH_LONG).show();
			}
			tvSpeed.setText(speedtest + " Mbps");
			break;
		}
	}

	//SHARED INTENT
	private void sharedIntent() {

		// The shared text uses the current speedtest, so boosts made on this screen show up; the
		// chooser title comes from R.string.send_to.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"I have boosted my Internet Speed to "
								+ speedtest
								+ "Mbps using Wifi Booster.\n"
								+ "Give it a Try");
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent,
				getResources().getText(R.string.send_to)));
	}

	//rotates the speed needle from angle i by j degrees
	private void Speedy(int i, int j) {
		// Replaces any earlier rotation with one from i to i + j, using the same pivot and
		// duration as onCreate.
		imv.clearAnimation();
		RotateAnimation rotate = new RotateAnimation(i, i + j,
				Animation.RELATIVE_TO_SELF, 0.90f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(500);
		rotate.setFillAfter(true);
		imv.setAnimation(rotate);
	}

	//how many degrees the needle rotates for the current speed
	private int RotationSpeed(double speedtest2) {

		// Reads the speedtest field rather than its parameter, and also stores the result in
		// rotateSpeed; every caller passes that field. Speeds of 1 or less, including 0, and
		// speeds above 100 fall to the last branch, where the angle is just the rounded speed: 150
		// gives 150.
		if ((speedtest <= 3) && (speedtest > 1))
			rotateSpeed = (int) Math.round(speedtest * 10);
		else if ((speedtest <= 5) && (speedtest > 3))
			rotateSpeed = (int) Math.round(speedtest * 9);
		else if ((speedtest <= 10) && (speedtest > 5))
			rotateSpeed = (int) Math.round(speedtest * 5);
		else if ((speedtest <= 20) && (speedtest > 10))
			rotateSpeed = (int) Math.round(speedtest * 3.75);
		else if ((speedtest <= 30) && (speedtest > 20))
			rotateSpeed = (int) Math.round(speedtest * 2.75);
		else if ((speedtest <= 40) && (speedtest > 30))
			rotateSpeed = (int) Math.round(speedtest * 2.25);
		else if ((speedtest <= 50) && (speedtest > 40))
			rotateSpeed = (int) Math.round(speedtest * 2);
		else if ((speedtest <= 60) && (speedtest > 50))
			rotateSpeed = (int) Math.round(speedtest * 1.9);
		else if ((speedtest <= 70) && (speedtest > 60))
			rotateSpeed = (int) Math.round(speedtest * 1.75);
		else if ((speedtest <= 80) && (speedtest > 70))
			rotateSpeed = (int) Math.round(speedtest * 1.75);
		else if ((speedtest <= 90) && (speedtest > 80))
			rotateSpeed = (int) Math.round(speedtest * 1.7);
		else if ((speedtest <= 100) && (speedtest > 90))
			rotateSpeed = (int) Math.round(speedtest * 1.7);
		else
			rotateSpeed = (int) Math.round(speedtest);

		return rotateSpeed;
	}

}
