package com.lannodor.ncmusicplayer.backgroundsetting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * Shows the selectable backgrounds; BackgroundSettingAdapter saves a tapped row and restarts.
 */
public class BackgroundSettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setAdapter(new BackgroundSettingAdapter(this));
		setContentView(list);
	}
}
