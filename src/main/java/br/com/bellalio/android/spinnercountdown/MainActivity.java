/*
 * Runs a 30-second countdown on a SpinnerProgress view. The view's max is the duration in
 * milliseconds, each tick sets its progress to the time elapsed, and the countdown ends at the
 * full value.
 */
package br.com.bellalio.android.spinnercountdown;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

public class MainActivity extends Activity {

	int time = 30 * 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		final SpinnerProgress sCounterDown = (SpinnerProgress) findViewById(R.id.spinnerCountdown1);
		sCounterDown.setMax(time);

		new CountDownTimer(time, 1L) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Elapsed time is the duration minus the time remaining, e.g. 12000 ms left gives
				// 18000.
				float p = (time - millisUntilFinished);
				Log.d("teste", "aaaaa p " + p);
				sCounterDown.setProgress((int) p);
			}

			@Override
			public void onFinish() {
				sCounterDown.setProgress(time);
			}
		}.start();

	}

	




}
