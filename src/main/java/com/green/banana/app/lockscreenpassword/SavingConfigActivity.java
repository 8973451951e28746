package com.green.banana.app.lockscreenpassword;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.green.b.app.lockscreenpassword.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Portrait screen that shows its layout for about 500 ms and then closes itself.
 */
public class SavingConfigActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.layout_upload_file_activity);
		Timer t = new Timer();
		// finish() runs on the Timer thread. If it throws, it is retried once after another 500
		// ms.
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					finish();
				} catch (Exception e) {
					try {
						Thread.sleep(500);
						finish();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}

			}
		}, 500);

	}

}
