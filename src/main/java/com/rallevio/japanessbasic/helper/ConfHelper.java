package com.rallevio.japanessbasic.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wraps the default shared preferences. commit writes synchronously on the calling thread, and its
 * result is ignored.
 */
public class ConfHelper {
    public static String getJapanessType(Context con) {
        // Falls back to TYPE_ALL when no type was ever saved.
        return PreferenceManager.getDefaultSharedPreferences(con).getString("JAPANESS_TYPE", SideMenuHelper.TYPE_ALL);
    }
    public static void saveJapanessType(Context con, String type) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putString("JAPANESS_TYPE", type);
        prefEditor.commit();
    }

    public static int getPlayType(Context con) {
        // Returns 2 when no value was ever saved.
        return PreferenceManager.getDefaultSharedPreferences(con).getInt("PLAY_TYPE", 2);
    }
    public static void savePlayType(Context con, int type) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putInt("PLAY_TYPE", type);
        prefEditor.commit();
    }

    public static int getPlaySpeed(Context con) {
        // Returns 102 when no value was ever saved.
        return PreferenceManager.getDefaultSharedPreferences(con).getInt("PLAY_SPEED", 102);
    }
    public static void savePlaySpeed(Context con, int speed) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putInt("PLAY_SPEED", speed);
        prefEditor.commit();
    }

    public static boolean getDisplayJapaness(Context con) {
        // Defaults to true, so Japanese text is shown until the user turns it off.
        return PreferenceManager.getDefaultSharedPreferences(con).getBoolean("DISPLAY_JAPANESS", true);
    }
    public static void saveDisplayJapaness(Context con, boolean display) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putBoolean("DISPLAY_JAPANESS", display);
        prefEditor.commit();
    }

    public static boolean getDisplayKorean(Context con) {
        // Defaults to true, like the Japanese display setting.
        return PreferenceManager.getDefaultSharedPreferences(con).getBoolean("DISPLAY_KOREAN", true);
    }
    public static void saveDisplayKorean(Context con, boolean display) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putBoolean("DISPLAY_KOREAN", display);
        prefEditor.commit();
    }
}
