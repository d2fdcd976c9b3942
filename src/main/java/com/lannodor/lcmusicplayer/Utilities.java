/*
 * Converts playback times in milliseconds to timer text and maps positions to and from a 0–100
 * progress value. It also holds the preference key names and the shared list of background
 * drawables.
 */
package com.lannodor.lcmusicplayer;

public class Utilities {
	/**
	 * Preference keys; KEY_IMAGE_POSITIONS holds an index into image.
	 */
	public static final String KEY_SONG_POSITIONS = "song_positions";
	public static final String KEY_IMAGE_POSITIONS = "positions";
	/**
	 * For example, 3725000 ms gives 1 h, 2 min and 5 s, which formats as "1:2:05". Minutes are
	 * never zero-padded, and 65000 ms gives "1:05".
	 */
	public String milliSecondsToTimer(long milliseconds) {
		String finalTimerString = "";
		String secondsString = "";

		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

		if (hours > 0) {
			finalTimerString = hours + ":";
		}

		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;

		return finalTimerString;
	}

	/**
	 * Both values are cut to whole seconds first, so 45500 of 180000 ms gives 45/180 = 25. A total
	 * under one second makes the divisor 0, and intValue then returns 0 for NaN or
	 * Integer.MAX_VALUE for Infinity.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		Double percentage = (double) 0;

		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);

		percentage = (((double) currentSeconds) / totalSeconds) * 100;

		return percentage.intValue();
	}

	/**
	 * For example, progress 25 with 180500 ms gives 180 s, then 45 s, then 45000. The result is
	 * always a whole number of seconds in milliseconds.
	 */
	public int progressToTimer(int progress, int totalDuration) {
		int currentDuration = 0;
		totalDuration = totalDuration / 1000;
		currentDuration = (int) ((((double) progress) / 100) * totalDuration);

		return currentDuration * 1000;
	}


	/**
	 * Indexed by the stored background position. Its order must match BackgroundSettingAdapter's
	 * own image array, because that adapter saves its row position as the index.
	 */
	public static  Integer[] image={R.drawable.graay,
		R.drawable.green,
		R.drawable.red_background,
		R.drawable.white_red_green,
		R.drawable.yellow_red,
		R.drawable.background_home,
};

}
