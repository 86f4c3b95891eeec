package com.quadalin.lwp;

import android.os.Environment;

public class SDtest {
	/* проверка на наличие SD карты */
	public static boolean isSDExist() // поиск sd card
	{
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount returns false.
		return state.equals(Environment.MEDIA_MOUNTED);
	}
}
