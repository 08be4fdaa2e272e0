/*
 * Shows a grid of sounds built from DataCollection's parallel arrays and plays the tapped one
 * through a single MediaPlayer held in mpRingtone. Each tap tears down the previous player before
 * it builds a new one, so only one clip sounds at a time. onDestroy releases whatever player is
 * left.
 */
package com.velraria.chaserhenshinbelt;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.velraria.chaserhenshinbelt.adapter.AllAdapter;
import com.velraria.chaserhenshinbelt.util.DataCollection;

/**
 * Lists every sound; tapping one plays it, stopping the one before.
 */
public class RingtoneActivity extends Activity {
	/**
	 * Null until the first tap and again after onDestroy. The tests read it to see which player is
	 * current.
	 */
	MediaPlayer mpRingtone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ringtone);

		GridView gvRingtone = findViewById(R.id.gv_ringtone);
		// The grid position later indexes soundRingtone directly, so imShow, nameRingtone and
		// soundRingtone must keep the same length and order.
		gvRingtone.setAdapter(new AllAdapter(DataCollection.imShow, this,
				DataCollection.nameRingtone, 2));
		gvRingtone.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				playRingtone(position);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mpRingtone != null) {
			mpRingtone.release();
			mpRingtone = null;
		}
	}

	private void playRingtone(int position) {
		// Stop, reset and release free the old player before the field is overwritten. Without
		// this, each tap would leave the previous clip playing and its player unreleased.
		if (mpRingtone != null) {
			mpRingtone.stop();
			mpRingtone.reset();
			mpRingtone.release();
			mpRingtone = null;
		}
		mpRingtone = new MediaPlayer();
		Uri mUri = Uri.parse("android.resource://" + getPackageName() + "/"
				+ DataCollection.soundRingtone[position]);
		try {
			// The stream type is set before setDataSource and prepare, because MediaPlayer only
			// honours it before preparing.
			mpRingtone.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpRingtone.setDataSource(getApplicationContext(), mUri);
			mpRingtone.prepare();
			mpRingtone.start();
		} catch (Exception e) {

		}
	}
}
