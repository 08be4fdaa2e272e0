/*
 * Drives the belt screen under Robolectric as a user would, advancing the main looper by set
 * milliseconds. It checks the raw clips started, the drawables shown and which buttons are
 * enabled. Each test first builds a Clips, which makes every clip last one second, then a fully
 * set-up activity; the timings below rest on that one-second length. The henshin helper brings a
 * bike to the finished transformation and discards its clips, so later assertions see only what
 * follows.
 */
package com.velraria.chaserhenshinbelt;

import static com.velraria.chaserhenshinbelt.Clips.assertClips;
import static com.velraria.chaserhenshinbelt.Clips.click;
import static com.velraria.chaserhenshinbelt.Clips.drawn;
import static com.velraria.chaserhenshinbelt.Clips.idle;
import static com.velraria.chaserhenshinbelt.Clips.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import com.velraria.chaserhenshinbelt.util.DataCollection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BeltActivityTest {
	Clips clips;
	ActivityController<ChaserHenshinBeltActivity> controller;
	ChaserHenshinBeltActivity belt;

	@Before
	public void setUp() throws Exception {
		clips = new Clips();
		// Clips is created before the activity, so any player the activity prepares during setup
		// already gets the one-second length.
		controller = Robolectric.buildActivity(ChaserHenshinBeltActivity.class).setup();
		belt = controller.get();
	}

	/** Inserts a bike and plays the henshin to its end. */
	void henshin(int bike) {
		pick(belt, bike);
		// The intro clip takes one second, after which the big tunnel unlocks. Five more seconds
		// then cover the henshin chain of four one-second clips.
		idle(1000);
		click(belt.btnBigTunel);
		idle(5000);
		clips.take();
	}

	@Test
	public void startShowsBeltWithHiddenGridLockedTunnelsHitAndBanner() {
		assertEquals(4, belt.gvCar.getAdapter().getCount());
		assertEquals(View.GONE, belt.gvCar.getVisibility());
		assertFalse(belt.btnBigTunel.isEnabled());
		assertFalse(belt.btnSmallTunel.isEnabled());
		// Tracker logs each hit under the tag Tracker with its screen name, so the first entry is
		// the screen view sent at start.
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Chaser Belt"));
		assertEquals(View.VISIBLE, belt.adView.getVisibility());
	}

	@Test
	public void pickBikeInsertsItWithIntroThenWaitingLoop() {
		pick(belt, 1);
		assertEquals(DataCollection.iconSignal[1], drawn(belt.btnBike));
		assertEquals(DataCollection.insertBikeM[1], drawn(belt.imSignalBike));
		assertFalse(belt.btnBigTunel.isEnabled());
		// A pick sets two clips at once, the loop and the belt opening. After one second the
		// opening hands over to viral_core and the big tunnel unlocks.
		assertClips(clips, "chaser_looping", "belt_open");
		idle(1000);
		assertTrue(belt.btnBigTunel.isEnabled());
		assertClips(clips, "chaser_looping", "viral_core");
		MediaPlayer loop = belt.mpWaiting;
		idle(1000);
		assertClips(clips, "chaser_looping");
		// END is the state after release, so the waiting loop must be released, not just stopped,
		// once its second has passed.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());
	}

	@Test
	public void henshinShowsPanelNAndPlaysChainThenUnlocks() {
		pick(belt, 0);
		idle(2000);
		clips.take();
		click(belt.btnBigTunel);
		assertEquals(R.drawable.im_mach_belt_panel_n, drawn(belt.imPanel));
		assertEquals(DataCollection.insertBikeN[0], drawn(belt.imSignalBike));
		assertEquals(DataCollection.iconKourin[0], drawn(belt.imSignalLogo));
		assertEquals(DataCollection.fireEfect[0], drawn(belt.imFire));
		assertEquals(View.VISIBLE, belt.imEfect.getVisibility());
		assertFalse(belt.mpWaiting.isPlaying());
		idle(5000);
		// The four chained one-second clips take four of the five idle seconds, so the chain has
		// ended when the buttons are checked.
		assertClips(clips, "signal_koukan", "rider", "chaser", "chaser_henshin_end");
		assertTrue(belt.btnBigTunel.isEnabled());
		assertTrue(belt.btnSmallTunel.isEnabled());
		assertEquals(View.VISIBLE, belt.imSignalLogo.getVisibility());
		assertTrue(belt.showLogo);
	}

	@Test
	public void smallTunnelAttacksAfterWaitAndThirdPressLocks() {
		henshin(2);
		click(belt.btnSmallTunel);
		idle(5000);
		assertClips(clips, "intro_attack_1", "shoot", "viral_cores_tsume_1", "chaser_attack_end");

		// Presses half a second apart add up in clickSmall, and the third press locks the small
		// tunnel.
		click(belt.btnSmallTunel);
		idle(500);
		click(belt.btnSmallTunel);
		idle(500);
		click(belt.btnSmallTunel);
		assertFalse(belt.btnSmallTunel.isEnabled());
		// The wait after the third press is checked from both sides: no clip by 700 ms, and the
		// fire image shown by 800 ms.
		idle(700);
		assertClips(clips);
		idle(100);
		assertEquals(View.VISIBLE, belt.imFire.getVisibility());
		idle(4000);
		assertClips(clips, "intro_attack_3", "kaksarn_3_viral_cores", "viral_cores_tsume_1",
				"chaser_attack_end");
		// clickSmall is back to zero after the triple attack, so the next presses count afresh.
		assertEquals(0, belt.clickSmall);
		assertTrue(belt.btnSmallTunel.isEnabled());
		assertTrue(belt.btnBigTunel.isEnabled());
	}

	@Test
	public void hisatsuStanceThenFullThrottle() {
		henshin(0);
		// A second big-tunnel press after henshin switches the panel to M and locks that button.
		// In two seconds belt_close plays, then waiting_hissatsu starts at one second and again at
		// two.
		click(belt.btnBigTunel);
		assertEquals(R.drawable.im_mach_belt_panel_m, drawn(belt.imPanel));
		assertFalse(belt.btnBigTunel.isEnabled());
		idle(2000);
		assertClips(clips, "belt_close", "waiting_hissatsu", "waiting_hissatsu");

		click(belt.btnSmallTunel);
		assertClips(clips, "hissatsu");
		idle(1000);
		assertClips(clips, "waiting_hissatsu");
		click(belt.btnBigTunel);
		assertFalse(belt.btnSmallTunel.isEnabled());
		assertFalse(belt.btnBigTunel.isEnabled());
		// Right after the full-throttle press fullAttact reads 0 and both tunnels stay locked
		// until the four finishing clips end.
		assertEquals(0, belt.fullAttact);
		idle(4000);
		assertClips(clips, "intro_full_throttle", "full_throttle", "chaser", "fs_attact");
		assertTrue(belt.btnBigTunel.isEnabled());
	}

	@Test
	public void pickingAnotherBikeEjectsTheFirst() {
		henshin(0);
		// Picking while a bike is in locks the big tunnel and keeps the old bike's image.
		// belt_close and tire_koukan follow, and alphaBikeOut has not started at 2.9 s (2000 + 900
		// ms) but has ended by 3.6 s. Only then do the new bike's image and the insertion clips
		// appear.
		pick(belt, 3);
		assertFalse(belt.btnBigTunel.isEnabled());
		assertEquals(DataCollection.insertBikeM[0], drawn(belt.imSignalBike));
		idle(2000);
		assertClips(clips, "belt_close", "tire_koukan");
		idle(900);
		assertFalse(belt.alphaBikeOut.hasStarted());
		idle(700);
		assertTrue(belt.alphaBikeOut.hasEnded());
		assertEquals(DataCollection.insertBikeM[3], drawn(belt.imSignalBike));
		assertClips(clips, "chaser_looping", "belt_open");
	}

	@Test
	public void interstitialShowsTenSecondsAfterSequenceUnlessCancelled() {
		henshin(0);
		idle(5000);
		// Opening the grid and closing it with back while the interstitial is pending keeps the ad
		// from showing, even ten seconds on.
		click(belt.btnBike);
		belt.onBackPressed();
		idle(10000);
		assertTrue(ShadowLog.getLogsForTag("AdBuddiz").isEmpty());

		click(belt.btnSmallTunel);
		idle(5000);
		// The attack's clips end about four seconds after the press, so no ad shows at five
		// seconds and exactly one shows once ten more have passed.
		assertTrue(ShadowLog.getLogsForTag("AdBuddiz").isEmpty());
		idle(10000);
		assertEquals(1, ShadowLog.getLogsForTag("AdBuddiz").size());

		click(belt.btnSmallTunel);
		idle(5000);
		// Destroying the activity during the wait also keeps the ad away, so the log count stays
		// at one.
		controller.pause().stop().destroy();
		idle(10000);
		assertEquals(1, ShadowLog.getLogsForTag("AdBuddiz").size());
	}
}
