/*
 * Runs the first two screens on a store filled from a tab-separated track list and prints the
 * start result, each gallery button with whether it is highlighted, and each grid cell's two
 * lines.
 */
package com.lannodor.lcmusicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lannodor.gallary.MusicGallaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.mediastore.MediaScanner;

/**
 * The start (not a test: surefire's default patterns skip it). Fills the media store stand-in
 * from a track list (-Dtracks=FILE, stubs/tracks.tsv by default), launches SplashActivity, opens
 * what it starts and prints what the gallery screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		MediaScanner.install();
		// A relative path is resolved against the working directory. Empty lines and lines
		// starting with # are skipped, and every other line needs six tab-separated fields.
		MediaScanner.scan(RuntimeEnvironment.getApplication().getContentResolver(),
				new File(System.getProperty("tracks", "stubs/tracks.tsv")));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("SplashActivity started " + next.getComponent().getShortClassName()
				+ (splash.isFinishing() ? " and finished" : ""));
		// The gallery is built from the intent the splash started, as the system would open it.
		MusicGallaryActivity gallery = Robolectric.buildActivity(MusicGallaryActivity.class, next).setup().get();
		for (int id : new int[] { R.id.btArtists_musicGallary, R.id.btGeneres_musicGallary, R.id.btAlbums_musicGallary }) {
			Button button = gallery.findViewById(id);
			System.out.println("[" + button.getText() + "]"
					+ (shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.btn_close_h ? " highlighted" : ""));
		}
		GridView grid = gallery.findViewById(R.id.gridlist_music_gallary);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A null convertView inflates a fresh cell for each position.
			View cell = grid.getAdapter().getView(i, null, grid);
			System.out.println("  " + ((TextView) cell.findViewById(R.id.tv_title)).getText() + " - "
					+ ((TextView) cell.findViewById(R.id.tv_album)).getText());
		}
	}
}
