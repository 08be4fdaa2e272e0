package com.velraria.chaserhenshinbelt;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by back on the belt screen to leave the app: finishes every belt screen and itself.
 */
public class ExitActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ChaserHenshinBeltActivity.finishAll();
		finish();
	}
}
