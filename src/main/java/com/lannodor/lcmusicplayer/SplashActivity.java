package com.lannodor.lcmusicplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannodor.gallary.MusicGallaryActivity;

/**
 * Launcher: opens the media gallery and finishes, so back does not return here.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MusicGallaryActivity.class));
		finish();
	}
}
