package com.lannodor.lcmusicplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

/**
 * Lists every song that SongsManager.getPlayList finds: its file name and its album and artist.
 */
public class AllSongsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setAdapter(new SimpleAdapter(this, new SongsManager(this).getPlayList(),
				android.R.layout.simple_list_item_2, new String[] { "song", "songTitle" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
		setContentView(list);
	}
}
