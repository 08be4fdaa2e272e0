/*
 * Runs a transformation-belt screen: the user picks an item from a grid, the belt "inserts" it,
 * and button presses play chained sound sequences with matching images and effects. Each sequence
 * is a set of MediaPlayer completion listeners, where each finished step starts the next and the
 * last step calls resetAll. resetAll re-enables the buttons and schedules an interstitial ad 10
 * seconds later. Five player fields are shared, and each is stopped, reset and released before
 * being replaced. Two Handler/Runnable pairs hold the pending delayed tasks, and any button press,
 * back, reset or destroy cancels them.
 */
package com.velraria.chaserhenshinbelt;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;
import com.velraria.chaserhenshinbelt.adapter.AllAdapter;
import com.velraria.chaserhenshinbelt.util.AppController;
import com.velraria.chaserhenshinbelt.util.DataCollection;

import java.io.IOException;
import java.util.ArrayList;

public class ChaserHenshinBeltActivity extends Activity {
	/**
	 * Every live instance of this screen, so finishAll can close them all; onCreate adds an
	 * instance once, even when the reset button calls onCreate again on the same object, and
	 * onDestroy removes it.
	 */
	private static ArrayList<ChaserHenshinBeltActivity> activities = new ArrayList<ChaserHenshinBeltActivity>();

	AdView adView;
	ImageView imTunel, btnReset;
	ImageView imPanel, imSignalBike, imFire, imEfect;
	ImageView btnBike,imSignalLogo;
	RelativeLayout btnBigTunel, btnSmallTunel;
	/**
	 * The bundle passed to onCreate, kept so the reset button can run onCreate again with it.
	 */
	Bundle bunSaved;
	GridView gvCar;
	/**
	 * alphaBikeOut loads the same fade-out resource as alphaOut but is a separate object with its
	 * own listener, so fading the signal views does not run alphaOutAnimList and hide the fire and
	 * effect views.
	 */
	Animation alphaShow, alphaOut,alphaBikeOut;
	/**
	 * Each pair is replaced whenever a new delayed task is scheduled, and removeCallbacks cancels
	 * only the runnable currently held in the field, so field and posted task must stay in step.
	 */
	private Handler myHandlerAds, myHandlerOther;
	private Runnable myRunnableAds, myRunnableOther;
	Uri mUriGlobal;
	/**
	 * Finishes every registered instance; nothing in the code shown calls it.
	 */
	public static void finishAll() {
		for (Activity activity : ChaserHenshinBeltActivity.activities) {
			activity.finish();
		}
	}

	/**
	 * Hides the fire and effect views once their fade-out ends; resetAll starts this fade, and
	 * showEfect makes the views visible again.
	 */
	Animation.AnimationListener alphaOutAnimList = new AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			imFire.setVisibility(View.GONE);
			imEfect.setVisibility(View.GONE);
		}
	};

	Animation.AnimationListener alphaOutBikeAnimList = new AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}
	};

	Animation.AnimationListener alphaAnimList = new AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}
	};

	/**
	 * selectBike is the grid position last picked; selectBikeTemp is the one insertBike last
	 * showed, which outBike needs because selectBike already holds the new pick by then.
	 */
	int selectBike = 0, selectBikeTemp = 0;
	// INSTAN DATA
	MediaPlayer mpOther = null, mpWaiting = null, mpIntro = null,
			mpAttack = null, mpHisatsu = null;

	/**
	 * clickSmall counts small-button presses between sequences and stops at 3, when the button is
	 * disabled; fullAttact counts big-button presses made after a sequence has finished, where 1
	 * arms the finisher and 2 starts the full-throttle sequence.
	 */
	int clickSmall = 0, fullAttact = 0;
	// BOOLEAN
	Boolean firstRun = true, statusHorActive = false, statusInsert = false,
			showLogo = false;

	// END INSTAN BOOLEAN

	String LOG_TAG = "AdsHenshinBelt";

	/**
	 * Releases all five players and nulls them, so the null checks in the sound methods skip them;
	 * used by reset, back and destroy.
	 */
	private void clearSound() {
		if (mpOther != null) {
			mpOther.stop();
			mpOther.reset();
			mpOther.release();
			mpOther = null;
		}
		if (mpWaiting != null) {
			mpWaiting.stop();
			mpWaiting.reset();
			mpWaiting.release();
			mpWaiting = null;
		}
		if (mpIntro != null) {
			mpIntro.stop();
			mpIntro.reset();
			mpIntro.release();
			mpIntro = null;
		}
		if (mpAttack != null) {
			mpAttack.stop();
			mpAttack.reset();
			mpAttack.release();
			mpAttack = null;
		}
		if (mpHisatsu != null) {
			mpHisatsu.stop();
			mpHisatsu.reset();
			mpHisatsu.release();
			mpHisatsu = null;
		}
	}

	/**
	 * Puts the screen into its starting state: only the item button is enabled, both tunel buttons
	 * are off with counters zeroed, overlays are hidden and the panel shows its M image.
	 */
	private void defaultData() {
		firstRun = true;
		statusInsert = false;
		btnBike.setEnabled(true);
		disableTunel();
		gvCar.setVisibility(View.GONE);
		imSignalLogo.setVisibility(View.GONE);
		imEfect.setVisibility(View.GONE);
		imFire.setVisibility(View.GONE);
		imPanel.setImageResource(R.drawable.im_mach_belt_panel_m);
		imSignalBike.setVisibility(View.GONE);
	}

	/**
	 * Cancels pending tasks first. If the grid is open, back only closes it; otherwise the sound
	 * is released and ExitActivity starts in a fresh task that clears the current one.
	 */
	@Override
	public void onBackPressed() {
		myHandlerAds.removeCallbacks(myRunnableAds);
		myHandlerOther.removeCallbacks(myRunnableOther);
		if (statusHorActive) {
			gvCar.setVisibility(View.GONE);
			statusHorActive = false;
			btnBike.setEnabled(true);
		} else {
			clearSound();
			super.onBackPressed();
			Intent keep = new Intent(
					ChaserHenshinBeltActivity.this,
					com.velraria.chaserhenshinbelt.ExitActivity.class);
			keep.addCategory(Intent.CATEGORY_HOME);
			keep.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_ANIMATION
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(keep);
			finish();
		}
	}

	/**
	 * Runs both from the system and from the reset button, so every field is rebuilt here. The
	 * views must be found before defaultData, which touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(bunSaved);
		bunSaved = savedInstanceState;
		if (!activities.contains(this)) {
			activities.add(this);
		}
		// Installed on every run; the handler's constructor unwraps an earlier instance, so the
		// chain never grows.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
		
		setContentView(R.layout.layout_chaser_henshin_belt);

		

		// FIND
		imTunel = findViewById(R.id.im_tunel);
		imPanel = findViewById(R.id.im_panel);

		imSignalBike = findViewById(R.id.im_signal_bike);

		imFire = findViewById(R.id.im_fire);
		imEfect = findViewById(R.id.im_efect);

		btnBike = findViewById(R.id.btn_bike);
		imSignalLogo = findViewById(R.id.im_signal_logo);

		btnBigTunel = findViewById(R.id.rl_big_tunel);
		btnSmallTunel = findViewById(R.id.rl_small_tunel);

		gvCar = findViewById(R.id.lvGrid);
		btnReset = findViewById(R.id.iv_logo);
		// END FIND

		AllAdapter adapCar = new AllAdapter(DataCollection.iconSignal, this,
				DataCollection.nameSignal, 0);
		gvCar.setAdapter(adapCar);

		defaultData();

		// ANIMATION
		alphaShow = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
		alphaShow.setAnimationListener(alphaAnimList);

		alphaOut = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaOut.setAnimationListener(alphaOutAnimList);
		
		alphaBikeOut = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaBikeOut.setAnimationListener(alphaOutBikeAnimList);
		// END ANIMATION

		// LISTENER
		
		btnBike.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the grid sets statusHorActive so back closes it, disables the item
				// button until a pick is made, and cancels a pending ad.
				statusHorActive = true;
				btnBike.setEnabled(false);
				gvCar.setVisibility(View.VISIBLE);
				myHandlerAds.removeCallbacks(myRunnableAds);
			}
		});

		gvCar.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// statusInsert is false until a sequence ends in resetAll, so a pick before then
				// inserts directly. After that, outBike plays the removal sounds and then inserts
				// the new pick after 1.5 seconds.
				statusHorActive = false;
				selectBike = position;
				btnBike.setImageResource(DataCollection.iconSignal[position]);
				gvCar.setVisibility(View.GONE);
				if(statusInsert){
					outBike();
				}else{
					insertBike();
				}
				
			}

		});

		// SOUND
		mpOther = new MediaPlayer();
		// Blank players are created so the release code at the start of each sound method finds an
		// object; each method replaces its own player.
		mpWaiting = new MediaPlayer();
		mpIntro = new MediaPlayer();
		mpAttack = new MediaPlayer();
		mpHisatsu = new MediaPlayer();
		// END SOUND
		myHandlerAds = new Handler();
		// No-op runnables, so removeCallbacks has a target before any task is scheduled.
		myRunnableAds = new Runnable() {
			public void run() {
			}
		};

		myHandlerOther = new Handler();
		myRunnableOther = new Runnable() {
			public void run() {

			}
		};
		
		btnReset.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stops the running sequence and pending runnables, so none reaches the new screen.
				myHandlerAds.removeCallbacks(myRunnableAds);
				myHandlerOther.removeCallbacks(myRunnableOther);
				clearSound();
				onCreate(bunSaved);
				
			}
		});
		
		btnBigTunel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// fullAttact rises only when statusInsert is true. For example, after a finished
				// sequence the first press gives 1, showing M images, playing belt_close and then
				// the waiting loop. The small button's finisher then re-enables this button, and a
				// second press gives 2, running full throttle through changeBikeN. With
				// statusInsert false the count stays 0, and changeBikeN continues the insert
				// sequence from step 2.
				myHandlerAds.removeCallbacks(myRunnableAds);
				if(statusInsert){
					fullAttact++;
				}
				if (fullAttact == 1) {
					btnBigTunel.setEnabled(false);
					changeBikeM();
					soundOutHisatsu();
				} else {
					changeBikeN();
				}
			}
		});
		// END BIG TUNEL
		btnSmallTunel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myHandlerAds.removeCallbacks(myRunnableAds);
				myHandlerOther.removeCallbacks(myRunnableOther);
				// With the finisher armed, one press plays hissatsu and disables the button.
				// Otherwise each press raises clickSmall and replaces the pending 750 ms task, so
				// only the last of several rapid presses starts the attack; the third press also
				// disables the button, and its task picks the stronger sound variants.
				if (fullAttact == 1) {
					btnSmallTunel.setEnabled(false);

					clickSmall = 0;
					soundHisatsu();
				} else {
					clickSmall++;
					if (clickSmall == 3) {
						btnSmallTunel.setEnabled(false);
						clickSmall = 3;
					}
					// Stored in the fields so the next press, back or reset can cancel this task.
					myHandlerOther = new Handler();
					myRunnableOther = new Runnable() {

						@Override
						public void run() {
							soundAttack(0);
							showEfect();

						}
					};
					myHandlerOther.postDelayed(myRunnableOther, 750);
				}
			}
		});
		// END SMALL TUNEL
		// END LISTENER

		RelativeLayout btnShare = findViewById(R.id.rl_share);
		RelativeLayout btnRingtone = findViewById(R.id.rl_ringtone);
		btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToShare();
			}
		});

		btnRingtone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToRingtone();
			}
		});
		// Obtain the shared Tracker instance.
		AppController application = (AppController) getApplication();
		// Sends one screen-view hit for this screen through the tracker the application holds.
		Tracker mTracker = application.getTracker(AppController.TrackerName.APP_TRACKER);
		mTracker.setScreenName("Chaser Belt");
		mTracker.send(new HitBuilders.AppViewBuilder().build());
		mTracker.enableAdvertisingIdCollection(true);
		// Runs last, so the banner is requested only after the rest of the screen is set up.
		buildAds();
	}

	/**
	 * Keeps the banner hidden until an ad has loaded or opened, so an empty ad slot is never
	 * shown.
	 */
	private void buildAds() {
		adView = findViewById(R.id.adView);
		final AdRequest adRequest = new AdRequest.Builder()
				.build();
		
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				adView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Opens the ringtone screen with a slide-in transition; this screen stays in the back stack.
	 */
	private void goToRingtone() {
		startActivity(new Intent(this,
				com.velraria.chaserhenshinbelt.RingtoneActivity.class));
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}

	/**
	 * Sends a plain-text share message through the system chooser, so the user picks the app that
	 * receives it.
	 */
	private void goToShare() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Check out ~ Kamen Rider Chaser Henshin Belt ~  in http://belt-apps.example";
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Drive Henshin Belt");
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ChaserHenshinBeltActivity.activities.remove(this);
		// Cancels pending runnables and releases the players, so nothing plays or fires after
		// this screen is gone.
		myHandlerAds.removeCallbacks(myRunnableAds);
		myHandlerOther.removeCallbacks(myRunnableOther);
		clearSound();
		// Tells the interstitial ad library this screen is gone.
		AdBuddiz.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	/**
	 * Pauses the banner before the activity pauses; onResume resumes it after the activity
	 * resumes.
	 */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	/**
	 * Plays the looping track once on its own player while the big button is disabled. Its end
	 * re-enables the button and hands over to the endless loop in soundWaiting, while the insert
	 * steps play in parallel on mpOther.
	 */
	private void soundIntroWaiting() {
		btnBigTunel.setEnabled(false);
		if (mpIntro != null) {
			mpIntro.stop();
			mpIntro.reset();
			mpIntro.release();
			mpIntro = null;

		}
		mpIntro = new MediaPlayer();

		Uri mUri = Uri.parse("android.resource://" + getPackageName()
				+ "/" + R.raw.chaser_looping);
		try {
			mpIntro.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpIntro.setDataSource(getApplicationContext(), mUri);

			mpIntro.prepare();
			mpIntro
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							btnBigTunel.setEnabled(true);
							soundWaiting();
						}
					});
			mpIntro.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Loops by building a new player on each completion, until changeBikeN, soundWaitingHisatsu or
	 * clearSound replaces or releases mpWaiting.
	 */
	private void soundWaiting() {
		if (mpWaiting != null) {
			mpWaiting.stop();
			mpWaiting.reset();
			mpWaiting.release();
			mpWaiting = null;

		}
		mpWaiting = new MediaPlayer();

		Uri mUri = Uri.parse("android.resource://" + getPackageName()
				+ "/" + R.raw.chaser_looping);
		try {
			mpWaiting.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpWaiting.setDataSource(getApplicationContext(), mUri);

			mpWaiting.prepare();
			mpWaiting
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							soundWaiting();
						}
					});
			mpWaiting.start();
		} catch (Exception e) {

		}
	}

	// Plays one step of the insert sequence; each step chains to the next on completion
	private void soundInsert(final int id) {
		// Setup exceptions are caught and ignored; the completion listener is attached only after
		// prepare succeeds, so a failed step silently ends the chain.
		if (mpOther != null) {
			mpOther.stop();
			mpOther.reset();
			mpOther.release();
			mpOther = null;
		}
		mpOther = new MediaPlayer();
		Uri mUri = null;
		// Step 0 plays belt_open and then step 1, which has no successor, so insertion stops
		// there. Later, changeBikeN starts step 2: for selectBike 0 the chain runs 2, 3, 4, 5; for
		// other items it runs 2, 4, 5, and step 5 ends in resetAll.
		switch (id) {
		case 0:

			mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.belt_open);
			break;
		case 1:
			if (selectBike == 0) {
				mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.signal_bike);
			} else {
				mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.viral_core);
			}
			break;
		case 2:
			mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.signal_koukan);
			
			break;
		case 3:
			mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.rider);
			break;
		case 4:
			mUri = Uri.parse("android.resource://"+getPackageName()+"/"
					+ DataCollection.soundSignal1[selectBike]);
			break;
		case 5:
			mUri = Uri.parse("android.resource://"+getPackageName()+"/"
					+ DataCollection.soundEnd[selectBike]);
			break;

		}

		try {
			mpOther.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpOther.setDataSource(getApplicationContext(), mUri);

			mpOther.prepare();
			mpOther
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							switch (id) {
							case 0:
								soundInsert(1);

								break;
							case 2:
								if (selectBike == 0) {
									soundInsert(3);
								} else {
									soundInsert(4);
								}
								break;
							case 3:
								soundInsert(4);
								break;
							case 4:
								soundInsert(5);
								break;
							case 5:
								resetAll();
								break;
							}
						}
					});
			mpOther.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Runs intro_full_throttle, full_throttle, the item's signal sound and fs_attact in order,
	 * then resetAll. It shares mpOther, so starting it cuts off any insert step still playing.
	 */
	private void soundFullThrottle(final int id) {
		if (mpOther != null) {
			mpOther.stop();
			mpOther.reset();
			mpOther.release();
			mpOther = null;
		}
		mpOther = new MediaPlayer();
		Uri mUri = null;
		switch (id) {
		case 0:
			mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.intro_full_throttle);
			break;
		case 1:
			mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.full_throttle);
			break;
		case 2:
			mUri = Uri.parse("android.resource://"+getPackageName()+"/"
					+ DataCollection.soundSignal1[selectBike]);
			break;
		case 3:
			mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.fs_attact);
			break;
		}

		try {
			mpOther.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpOther.setDataSource(getApplicationContext(), mUri);

			mpOther.prepare();
			mpOther
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							switch (id) {
							case 0:
								soundFullThrottle(1);

								break;
							case 1:
								soundFullThrottle(2);
								break;
							case 2:
								soundFullThrottle(3);
								break;
							case 3:
								resetAll();
								break;
							}
						}
					});
			mpOther.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Plays the finisher on its own player. Its end re-enables the big button so the second press
	 * can reach fullAttact 2.
	 */
	private void soundHisatsu() {
		if (mpHisatsu != null) {
			mpHisatsu.stop();
			mpHisatsu.reset();
			mpHisatsu.release();
			mpHisatsu = null;
		}
		mpHisatsu = new MediaPlayer();
		Uri mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.hissatsu);
		try {
			mpHisatsu.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpHisatsu.setDataSource(getApplicationContext(), mUri);

			mpHisatsu.prepare();
			mpHisatsu
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							btnBigTunel.setEnabled(true);

						}
					});
			mpHisatsu.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Steps run 0, 1, 3, 4 and then resetAll; there is no step 2. When clickSmall is below 3,
	 * steps 0 and 1 use intro_attack_1 and shoot; at 3 they use intro_attack_3 and the item's
	 * soundSignal3 entry.
	 */
	private void soundAttack(final int id) {
		if (mpAttack != null) {
			mpAttack.stop();
			mpAttack.reset();
			mpAttack.release();
			mpAttack = null;
		}
		mpAttack = new MediaPlayer();
		Uri mUri = null;
		switch (id) {
		case 0:
			if (clickSmall < 3) {
				mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.intro_attack_1);
			} else {
				mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.intro_attack_3);
			}
			break;
		case 1:
			if (clickSmall < 3) {
				mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.shoot);
			} else {
				mUri = Uri.parse("android.resource://"+getPackageName()+"/"
						+ DataCollection.soundSignal3[selectBike]);
			}
			break;
		case 3:
			mUri = Uri.parse("android.resource://"+getPackageName()+"/"
					+ DataCollection.soundSignal1[selectBike]);
			break;
		case 4:
			mUri = Uri.parse("android.resource://"+getPackageName()+"/"
					+ DataCollection.soundAttack[selectBike]);
			break;
		}

		try {
			mpAttack.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpAttack.setDataSource(getApplicationContext(), mUri);

			mpAttack.prepare();
			mpAttack
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							switch (id) {
							case 0:
								soundAttack(1);

								break;
							case 1:
								soundAttack(3);
								break;
							case 3:
								soundAttack(4);
								break;
							case 4:
								resetAll();
								// Zeroed after resetAll so the next round of presses counts from 1
								// again.
								clickSmall = 0;
							}
						}
					});
			mpAttack.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Plays belt_close on mpOther, then starts the finisher waiting loop on mpWaiting, which
	 * replaces the ordinary loop.
	 */
	private void soundOutHisatsu() {
		if (mpOther != null) {
			mpOther.stop();
			mpOther.reset();
			mpOther.release();
			mpOther = null;
		}
		mpOther = new MediaPlayer();
		Uri mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.belt_close);
		try {
			mpOther.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpOther.setDataSource(getApplicationContext(), mUri);

			mpOther.prepare();
			mpOther
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							soundWaitingHisatsu();

						}
					});
			mpOther.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Repeats itself on each completion, like soundWaiting, until mpWaiting is replaced or
	 * released.
	 */
	private void soundWaitingHisatsu() {
		if (mpWaiting != null) {
			mpWaiting.stop();
			mpWaiting.reset();
			mpWaiting.release();
			mpWaiting = null;
		}
		mpWaiting = new MediaPlayer();
		Uri mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.waiting_hissatsu);
		try {
			mpWaiting.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpWaiting.setDataSource(getApplicationContext(), mUri);

			mpWaiting.prepare();
			mpWaiting
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							soundWaitingHisatsu();

						}
					});
			mpWaiting.start();
		} catch (Exception e) {

		}
	}

	// OUTBIKE
	private void soundOut(final Boolean first) {
		if (mpOther != null) {
			mpOther.stop();
			mpOther.reset();
			mpOther.release();
			mpOther = null;
		}
		mpOther = new MediaPlayer();
		Uri mUri;
		// First call plays belt_close and chains to the second call, which plays tire_koukan. One
		// second later the signal views fade out, and showBikeAgain inserts the new pick after
		// another 500 ms.
		if (first) {
			mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.belt_close);
		} else {
			mUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.tire_koukan);
		}

		try {
			mpOther.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpOther.setDataSource(getApplicationContext(), mUri);

			mpOther.prepare();
			mpOther
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							if (first) {
								soundOut(false);
							} else {
								myHandlerOther = new Handler();
								myRunnableOther = new Runnable() {
									@Override
									public void run() {
										imSignalBike.startAnimation(alphaBikeOut);
										imSignalLogo.startAnimation(alphaBikeOut);
										showBikeAgain();
									}
								};
								myHandlerOther.postDelayed(myRunnableOther, 1000);
							}

						}
					});
			mpOther.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Clears showLogo so the next resetAll fades the logo in again.
	 */
	private void showBikeAgain() {
		showLogo = false;
		myHandlerOther = new Handler();
		myRunnableOther = new Runnable() {
			@Override
			public void run() {
				insertBike();
			}
		};
		myHandlerOther.postDelayed(myRunnableOther, 500);
	}

	/**
	 * Marks the sequence as finished: statusInsert makes the next grid pick a swap and lets big
	 * presses count. It re-enables the buttons and fades out the effects. The logo fades in once
	 * per insertion, and the ad runs after 10000 ms unless a press, back or reset cancels it.
	 */
	private void resetAll() {
		statusInsert = true;
		btnBike.setEnabled(true);

		btnSmallTunel.setEnabled(true);
		btnBigTunel.setEnabled(true);
		imFire.startAnimation(alphaOut);
		imEfect.startAnimation(alphaOut);
		
		imSignalLogo.setVisibility(View.VISIBLE);
		if (!showLogo) {
			imSignalLogo.startAnimation(alphaShow);
			showLogo = true;
		}

		myHandlerAds = new Handler();
		myRunnableAds = new Runnable() {
			public void run() {
				showAds();
			}
		};
		myHandlerAds.postDelayed(myRunnableAds, 10000);
	}

	/**
	 * Sets up the interstitial library, caches an ad and shows it over this screen.
	 */
	private void showAds() {
		AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(this);
		AdBuddiz.showAd(this);
	}

	/**
	 * Clears any running animation before showing the fire and effect views, then fades both in.
	 */
	private void showEfect() {
		imFire.clearAnimation();
		imEfect.clearAnimation();
		imEfect.setVisibility(View.VISIBLE);
		imFire.setVisibility(View.VISIBLE);
		imEfect.startAnimation(alphaShow);
		imFire.startAnimation(alphaShow);
	}

	// -----------------------------------

	private void insertBike() {
		// Remembers the shown item for a later swap. Items 0 and 1 play the intro before the loop,
		// while others start the loop directly; either way insert step 0 starts at once on
		// mpOther, in parallel.
		selectBikeTemp = selectBike;
		imSignalBike.clearAnimation();
		imSignalLogo.clearAnimation();
		imSignalLogo.setVisibility(View.GONE);
		imSignalBike.setImageResource(DataCollection.insertBikeM[selectBike]);
		imSignalBike.setVisibility(View.VISIBLE);
		btnBigTunel.setEnabled(true);
		if (selectBike < 2) {
			soundIntroWaiting();
		} else {
			soundWaiting();
		}
		soundInsert(0);
	}

	private void changeBikeM() {
		// Shows the M image for the current item and the M panel, as chosen when the finisher is
		// armed.
		imSignalBike.setImageResource(DataCollection.insertBikeM[selectBike]);
		imPanel.setImageResource(R.drawable.im_mach_belt_panel_m);

	}

	private void changeBikeN() {
		// Replacing mpWaiting with a blank player stops the waiting loop. The N images and effect
		// images for selectBike are then shown.
		if (mpWaiting != null) {
			mpWaiting.stop();
			mpWaiting.reset();
			mpWaiting.release();
			mpWaiting = null;
		}
		mpWaiting = new MediaPlayer();
		imSignalBike.setImageResource(DataCollection.insertBikeN[selectBike]);
		imPanel.setImageResource(R.drawable.im_mach_belt_panel_n);
		imSignalLogo.setImageResource(DataCollection.iconKourin[selectBike]);
		imEfect.setImageResource(DataCollection.kourinEfect[selectBike]);
		imFire.setImageResource(DataCollection.fireEfect[selectBike]);
		showEfect();

		// At fullAttact 2 the full-throttle sequence runs and the counter goes back to 0;
		// otherwise the insert sequence continues from step 2. Either way the big button stays off
		// until the sequence ends.
		if (fullAttact == 2) {
			btnSmallTunel.setEnabled(false);
			btnBigTunel.setEnabled(false);
			soundFullThrottle(0);
			fullAttact = 0;
		} else {
			soundInsert(2);
		}
		btnBigTunel.setEnabled(false);

	}

	private void disableTunel() {
		// Also zeroes both counters and clears statusInsert, so big presses stop counting until
		// the next resetAll.
		btnSmallTunel.setEnabled(false);
		btnBigTunel.setEnabled(false);
		clickSmall = 0;
		fullAttact = 0;
		statusInsert = false;
	}

	private void outBike() {
		// Uses selectBikeTemp because selectBike already holds the new grid pick.
		disableTunel();
		imSignalBike
				.setImageResource(DataCollection.insertBikeM[selectBikeTemp]);
		imPanel.setImageResource(R.drawable.im_mach_belt_panel_m);
		soundOut(true);
		
	}

	/**
	 * 
	 * Dumps the heap on an OutOfMemoryError, prints the stack trace of
	 * any uncaught exception and then passes it on to the handler that was
	 * the default before, so the app still terminates.
	 * 
	 */
	public static class MyUncaughtExceptionHandler implements
			Thread.UncaughtExceptionHandler {
		// Taken past an earlier instance, as every onCreate installs a new one.
		private final Thread.UncaughtExceptionHandler defaultHandler;

		public MyUncaughtExceptionHandler() {
			// If the current default is already one of these handlers, its stored handler is
			// reused; otherwise the current default is kept. For example, on a second onCreate
			// this still yields the system handler.
			Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
			defaultHandler = current instanceof MyUncaughtExceptionHandler
					? ((MyUncaughtExceptionHandler) current).defaultHandler : current;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// Compares the exact class, so only a plain OutOfMemoryError triggers the heap dump; a
			// failed dump is printed and the exception is still passed on.
			if (ex.getClass().equals(OutOfMemoryError.class)) {
				try {
					Debug.dumpHprofData("/sdcard/dump.hprof");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			ex.printStackTrace();
			// Null when no default handler was set before; then the exception is only printed.
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
		}
	}
}
