package com.quadalin.lwp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.tornetix.cdlwp.R;

import java.util.Random;

/**
 * The wallpaper's settings screen. Its preferences live in WallpaperService.SHARED_PREFS_NAME, so
 * the running engine's listener sees every change.
 */
public class SettingsActivity extends PreferenceActivity
{
	/**
	 * Layouts of the other-apps rows: each OtherAppsMG row shows one of its two (0 or 1),
	 * OtherAppsSG2 one of its eight (0 to 7). Picked at random each time the screen is built.
	 */
	public static int OtherAppsMG1, OtherAppsMG2, OtherAppsMG3, OtherAppsMG4, OtherAppsSG2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Random random = new Random();
		OtherAppsMG1 = random.nextInt(2);
		OtherAppsMG2 = random.nextInt(2);
		OtherAppsMG3 = random.nextInt(2);
		OtherAppsMG4 = random.nextInt(2);
		OtherAppsSG2 = random.nextInt(8);
		getPreferenceManager().setSharedPreferencesName(WallpaperService.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.preferences);
	}
}
