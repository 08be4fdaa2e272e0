/*
 * Holds the app's static lookup tables as parallel arrays keyed by position. Eleven four-entry
 * arrays describe the four signals, so one index selects one signal across all of them. For
 * example, index 2 gives "Tsume", ic_viral_tsume, im_viral_n_tsume, viral_cores_tsume_1 and
 * viral_core_end. Three 31-entry arrays, imShow, nameRingtone and soundRingtone, line up the same
 * way for the ringtone list. Every field is public, static and not final, so any code can reassign
 * or change one and every reader sees the change.
 */
package com.velraria.chaserhenshinbelt.util;

import com.velraria.chaserhenshinbelt.R;

public class DataCollection {
    /**
     * The four entries set the valid signal indexes 0 to 3 for each four-entry array below. Adding
     * a signal means adding one entry to each of those arrays in the same position.
     */
    public static String[] nameSignal = {"Chaser", "Muchi", "Tsume", "Yumiya"};
    public static int[] iconSignal = {
            R.drawable.ic_signal_bike_chaser,
            R.drawable.ic_viral_muchi,
            R.drawable.ic_viral_tsume,
            R.drawable.ic_viral_yumiya
    };
    /**
     * All four entries are the same drawable, so the signal index does not change the result.
     */
    public static int[] iconKourin = {
            R.drawable.ic_kourin_signal_bike_chaser,
            R.drawable.ic_kourin_signal_bike_chaser,
            R.drawable.ic_kourin_signal_bike_chaser,
            R.drawable.ic_kourin_signal_bike_chaser
    };
    public static int[] fireEfect = {
            R.drawable.im_fire_kaksarn,
            R.drawable.im_fire_kaksarn,
            R.drawable.im_fire_kaksarn,
            R.drawable.im_fire_kaksarn
    };
    public static int[] kourinEfect = {
            R.drawable.im_kourin_signal_chaser,
            R.drawable.im_kourin_signal_chaser,
            R.drawable.im_kourin_signal_chaser,
            R.drawable.im_kourin_signal_chaser
    };
    public static int[] insertBikeN = {
            R.drawable.im_signal_bike_n_chaser,
            R.drawable.im_viral_n_muchi,
            R.drawable.im_viral_n_tsume,
            R.drawable.im_viral_n_yumiya,
    };
    /**
     * Index 0 uses the plain chaser sound, while the other three use their _1 cores sounds.
     */
    public static int[] soundSignal1 = {
            R.raw.chaser,
            R.raw.viral_cores_muchi_1,
            R.raw.viral_cores_tsume_1,
            R.raw.viral_cores_yumina_1
    };
    public static int[] soundSignal3 = {
            R.raw.kaksarn_3_viral_cores,
            R.raw.kaksarn_3_viral_cores,
            R.raw.kaksarn_3_viral_cores,
            R.raw.kaksarn_3_viral_cores
    };
    /**
     * Chaser at index 0 has its own ending sound, and the three viral entries share one.
     */
    public static int[] soundEnd = {
            R.raw.chaser_henshin_end,
            R.raw.viral_core_end,
            R.raw.viral_core_end,
            R.raw.viral_core_end
    };
    public static int[] soundAttack = {
            R.raw.chaser_attack_end,
            R.raw.chaser_attack_end,
            R.raw.chaser_attack_end,
            R.raw.chaser_attack_end
    };
    public static int[] insertBikeM = {
            R.drawable.im_signal_bike_m_chaser,
            R.drawable.im_viral_m_muchi,
            R.drawable.im_viral_m_tsume,
            R.drawable.im_viral_m_yumiya
    };
    /**
     * Has 31 entries, matching nameRingtone and soundRingtone. The first four repeat iconSignal,
     * and most later positions fall back to ic_logo_chaser.
     */
    public static int[] imShow = {
            R.drawable.ic_signal_bike_chaser,
            R.drawable.ic_viral_muchi,
            R.drawable.ic_viral_tsume,
            R.drawable.ic_viral_yumiya,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_signal_bike_chaser,
            R.drawable.ic_signal_bike_chaser,
            R.drawable.ic_signal_bike_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
            R.drawable.ic_logo_chaser,
    };

    /**
     * Label i names the sound at soundRingtone[i]. For example, position 8, "Kaksarn", pairs with
     * kaksarn_3_viral_cores and with the imShow icon ic_logo_chaser.
     */
    public static String[] nameRingtone={"Chaser","Viral Cores Muchi","Viral Cores Tsume","Viral Cores Yumina","Viral Core End",
            "Chaser Attack End","Chaser Henshin End","Chaser Looping","Kaksarn","Shoot","Tune","Viral Core","Belt Close","Belt Open","Fs Attack",
            "Intro Attack 1","Intro Attack 3","Rider","Signal Bike","Signal Koukan","Tire Koukan","Waiting Hissatsu",
            "Hissatsu","Intro Full Throttle","Full Throttle","Shingo Axe","Matteroyo","Matteroyo Efect","Itteiyo","Itteiyo Efec","Chaser Driver"};
    /**
     * Must keep the same order and length as nameRingtone, because only the shared index links a
     * label to its sound.
     */
    public static int[] soundRingtone={R.raw.chaser,R.raw.viral_cores_muchi_1,R.raw.viral_cores_tsume_1,R.raw.viral_cores_yumina_1,R.raw.viral_core_end,
            R.raw.chaser_attack_end,R.raw.chaser_henshin_end,R.raw.chaser_looping,R.raw.kaksarn_3_viral_cores,R.raw.shoot,R.raw.tune,R.raw.viral_core,R.raw.belt_close,R.raw.belt_open,R.raw.fs_attact,
            R.raw.intro_attack_1,R.raw.intro_attack_3,R.raw.rider,R.raw.signal_bike,R.raw.signal_koukan,R.raw.tire_koukan,R.raw.waiting_hissatsu,
            R.raw.hissatsu,R.raw.intro_full_throttle,R.raw.full_throttle,R.raw.shingo_axe,R.raw.matteroyo,R.raw.matteroyo_efect,R.raw.itteiyo,R.raw.itteiyo_efect,R.raw.chaser_driver};
}
