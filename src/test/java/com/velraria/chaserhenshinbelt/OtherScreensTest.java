/*
 * Checks the belt screen's other paths under Robolectric: the ringtone list, the share chooser,
 * the logo reset, back handling through ExitActivity, the crash handler and lifecycle teardown.
 * Started activities are read from the shadow's queue of intents rather than launched. The
 * ringtone and exit screens are therefore built separately from the captured intent. Each test
 * starts from a fresh Clips and a set-up belt activity, as BeltActivityTest does.
 */
package com.velraria.chaserhenshinbelt;

import static com.velraria.chaserhenshinbelt.Clips.assertClips;
import static com.velraria.chaserhenshinbelt.Clips.click;
import static com.velraria.chaserhenshinbelt.Clips.drawn;
import static com.velraria.chaserhenshinbelt.Clips.idle;
import static com.velraria.chaserhenshinbelt.Clips.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Debug;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velraria.chaserhenshinbelt.util.DataCollection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
	Clips clips;
	ActivityController<ChaserHenshinBeltActivity> controller;
	ChaserHenshinBeltActivity belt;

	@Before
	public void setUp() throws Exception {
		clips = new Clips();
		controller = Robolectric.buildActivity(ChaserHenshinBeltActivity.class).setup();
		belt = controller.get();
	}

	@Test
	public void ringtoneScreenListsAndPlaysEverySound() {
		click(belt.findViewById(R.id.rl_ringtone));
		Intent started = shadowOf(belt).getNextStartedActivity();
		assertEquals(RingtoneActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(R.anim.trans_left_in, shadowOf(belt).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.trans_left_out, shadowOf(belt).getPendingTransitionExitAnimationResourceId());

		RingtoneActivity ringtone = Robolectric.buildActivity(RingtoneActivity.class, started).setup().get();
		GridView grid = ringtone.findViewById(R.id.gv_ringtone);
		// There are 31 entries, so position 30 is the last one, and it is checked for both its
		// name and its image.
		assertEquals(31, grid.getAdapter().getCount());
		View item = grid.getAdapter().getView(30, null, grid);
		assertEquals(DataCollection.nameRingtone[30], ((TextView) item.findViewById(R.id.tv_grid)).getText());
		assertEquals(DataCollection.imShow[30], drawn(item.findViewById(R.id.img_grid)));

		clips.take();
		// Tapping entry 0 and then entry 30 shows that the first player has stopped once the
		// second is chosen. The clips recorded are the raw names at those two soundRingtone
		// positions.
		grid.performItemClick(null, 0, 0);
		MediaPlayer first = ringtone.mpRingtone;
		assertTrue(first.isPlaying());
		grid.performItemClick(null, 30, 30);
		assertFalse(first.isPlaying());
		assertClips(clips, "chaser", "chaser_driver");
		ringtone.onBackPressed();
		// RingtoneActivity does not override back, so the default back finishes the screen.
		assertTrue(ringtone.isFinishing());
	}

	@Test
	public void shareOpensChooserForText() {
		// The chooser wraps a plain-text SEND intent and carries its own title.
		click(belt.findViewById(R.id.rl_share));
		Intent chooser = shadowOf(belt).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://belt-apps.example"));
		assertEquals("Drive Henshin Belt", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void resetRebuildsStartState() {
		pick(belt, 0);
		idle(1000);
		click(belt.btnBigTunel);
		clips.take();

		// Clicking the logo mid-henshin hides the grid and every overlay, relocks the tunnels and
		// restores panel M. Twenty silent seconds then show that the pending chain was cancelled
		// too.
		click(belt.findViewById(R.id.iv_logo));
		assertEquals(View.GONE, belt.findViewById(R.id.lvGrid).getVisibility());
		assertFalse(belt.findViewById(R.id.rl_big_tunel).isEnabled());
		assertEquals(R.drawable.im_mach_belt_panel_m, drawn(belt.findViewById(R.id.im_panel)));
		for (int id : new int[] {R.id.im_signal_bike, R.id.im_signal_logo, R.id.im_fire, R.id.im_efect}) {
			assertEquals(View.GONE, belt.findViewById(id).getVisibility());
		}
		idle(20000);
		assertClips(clips);
		assertFalse(belt.findViewById(R.id.rl_small_tunel).isEnabled());
	}

	@Test
	public void backClosesGridThenExitsThroughExitActivity() {
		click(belt.btnBike);
		belt.onBackPressed();
		assertEquals(View.GONE, belt.gvCar.getVisibility());
		assertFalse(belt.isFinishing());

		// A second belt instance stays open so the test can see ExitActivity close a screen that
		// back did not finish.
		ChaserHenshinBeltActivity other = Robolectric.setupActivity(ChaserHenshinBeltActivity.class);
		belt.onBackPressed();
		// The back that leaves the app also releases and clears mpOther.
		assertNull(belt.mpOther);
		assertTrue(belt.isFinishing());
		Intent exit = shadowOf(belt).getNextStartedActivity();
		assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
		assertTrue(exit.hasCategory(Intent.CATEGORY_HOME));
		// All five flags must match exactly. NEW_TASK together with CLEAR_TASK starts ExitActivity
		// in a fresh task.
		assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION
				| Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());

		// Only create is run, because ExitActivity does all its work in onCreate.
		ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).create().get();
		assertTrue(other.isFinishing());
		assertTrue(exitActivity.isFinishing());
	}

	/**
	 * Replaces Debug.dumpHprofData, so a heap dump only records its file name instead of writing a
	 * file.
	 */
	@Implements(Debug.class)
	public static class ShadowHeapDump {
		static final List<String> dumps = new ArrayList<String>();

		@Implementation
		protected static void dumpHprofData(String fileName) {
			dumps.add(fileName);
		}
	}

	@Test
	@Config(shadows = ShadowHeapDump.class)
	public void crashHandlerPrintsTraceDumpsHeapOnlyForOutOfMemoryAndPassesOn() {
		final List<Throwable> passed = new ArrayList<Throwable>();
		// A recording handler is installed before the logo click. The app's handler, installed by
		// that click, can then pass throwables on to the recorder, where the test sees them.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passed.add(ex));
		click(belt.findViewById(R.id.iv_logo));
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof ChaserHenshinBeltActivity.MyUncaughtExceptionHandler);
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			// The anonymous subclass, which has no message, must not cause a dump. Only the plain
			// OutOfMemoryError that follows, carrying a message, does.
			handler.uncaughtException(Thread.currentThread(), new OutOfMemoryError() {});
			assertTrue(ShadowHeapDump.dumps.isEmpty());
			handler.uncaughtException(Thread.currentThread(), new OutOfMemoryError("full"));
		} finally {
			System.setErr(err);
			// The finally block restores System.err and the earlier handler even when an assertion
			// fails, so later tests are not affected.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals(Arrays.asList("/sdcard/dump.hprof"), ShadowHeapDump.dumps);
		assertTrue(out.toString().contains("IllegalStateException: boom"));
		// All three throwables reach the handler installed before, whether they caused a dump or
		// not.
		assertEquals(3, passed.size());
	}

	@Test
	public void lifecycleReachesBannerAndDestroyUnregistersAndSilences() throws Exception {
		pick(belt, 0);
		idle(1000);
		MediaPlayer waiting = belt.mpWaiting;
		controller.pause().resume().pause().stop().destroy();
		// Destroy releases the waiting loop that the pick started.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(waiting).getState());
		clips.take();
		// No clip is set in the twenty seconds after destroy, so every pending sequence was
		// cancelled.
		idle(20000);
		assertClips(clips);
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdView")) {
			calls.add(item.msg);
		}
		// The banner's log starts with the resume from setup, then follows each pause and resume,
		// and ends with destroy.
		assertEquals(Arrays.asList("resume", "pause", "resume", "pause", "destroy"), calls);
		// activities is a private static list read by reflection, and destroy must take this
		// instance out of it.
		Field field = ChaserHenshinBeltActivity.class.getDeclaredField("activities");
		field.setAccessible(true);
		assertFalse(((List<?>) field.get(null)).contains(belt));
	}
}
