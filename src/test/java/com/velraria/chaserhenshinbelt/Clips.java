package com.velraria.chaserhenshinbelt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Gives every clip one second and records the raw clip names in the order they are set. */
class Clips {
	final List<String> played = new ArrayList<String>();

	Clips() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final Map<DataSource, String> names = new HashMap<DataSource, String>();
		for (Field f : R.raw.class.getFields()) {
			names.put(DataSource.toDataSource(context, Uri.parse("android.resource://"
					+ context.getPackageName() + "/" + f.getInt(null))), f.getName());
		}
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played.add(names.get(ds));
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}

	/** The clips set since the last call. */
	List<String> take() {
		List<String> taken = new ArrayList<String>(played);
		played.clear();
		return taken;
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** The drawable resource an image view shows. */
	static int drawn(View v) {
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	/** Clicks as a user can: only an enabled view. */
	static void click(View v) {
		assertTrue("enabled", v.isEnabled());
		v.performClick();
	}

	/** Opens the bike grid and picks a bike, as a user does. */
	static void pick(ChaserHenshinBeltActivity belt, int bike) {
		click(belt.btnBike);
		belt.gvCar.performItemClick(null, bike, bike);
	}

	static void assertClips(Clips clips, String... expected) {
		assertEquals(java.util.Arrays.asList(expected), clips.take());
	}
}
