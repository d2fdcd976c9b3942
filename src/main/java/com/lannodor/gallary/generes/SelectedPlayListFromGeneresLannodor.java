/*
 * Shows one genre's songs: onCreate reads the genre id and title from default shared preferences
 * rather than from its intent, getSongListByGenre turns the genre's member rows into
 * MusicDataLannodor items, and SongsAdapter puts each item's title, artist and formatted duration
 * into a cell. The song count under the title comes from the same list, so it always matches the
 * rows shown.
 */
package com.lannodor.gallary.generes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannodor.gallary.MusicDataLannodor;
import com.lannodor.lcmusicplayer.R;
import com.lannodor.lcmusicplayer.Utilities;
import com.lannodor.ncmusicplayer.others.Utils;

import java.util.ArrayList;

/**
 * Lists the members of the genre whose id and name the gallery stored under Utils.GENRE_ID and
 * Utils.TITLE, sorted by title.
 */
public class SelectedPlayListFromGeneresLannodor extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selected_song_list_activity);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// With no stored id the query asks for genre -1.
		ArrayList<MusicDataLannodor> al = getSongListByGenre(prefs.getLong(Utils.GENRE_ID, -1));

		((ListView) findViewById(R.id.lv_songs)).setAdapter(new SongsAdapter(this, al));
		((TextView) findViewById(R.id.tv_title)).setText(prefs.getString(Utils.TITLE, ""));
		// Singular only for exactly one song, as the artist list shows it.
		((TextView) findViewById(R.id.tvNoofsongs_selected_songs)).setText(al.size() + " "
				+ getResources().getString(al.size() == 1 ? R.string.song : R.string.songs));
	}

	/**
	 * Column indexes 0, 1 and 2 below follow the projection's order of title, artist and duration;
	 * durations become display text here, for example 185000 ms as 3:05.
	 */
	private ArrayList<MusicDataLannodor> getSongListByGenre(long genreId) {
		String[] projection = new String[] { MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION };
		ArrayList<MusicDataLannodor> al_md = new ArrayList<MusicDataLannodor>();
		Utilities utils = new Utilities();
		Cursor c = getContentResolver().query(
				MediaStore.Audio.Genres.Members.getContentUri("external", genreId), projection,
				null, null, MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC");
		// A null cursor leaves the list empty, so the screen shows 0 songs and no rows.
		if (c != null) {
			while (c.moveToNext()) {
				MusicDataLannodor md = new MusicDataLannodor();
				md.title = c.getString(0);
				md.artist = c.getString(1);
				md.duration = utils.milliSecondsToTimer(c.getLong(2));
				al_md.add(md);
			}
			c.close();
		}
		return al_md;
	}

	private static class SongsAdapter extends ArrayAdapter<MusicDataLannodor> {

		SongsAdapter(Context context, ArrayList<MusicDataLannodor> al) {
			super(context, R.layout.songs_view_cell_lannodor, al);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled cell is reused as it is, and all three texts are overwritten below so no
			// old values remain.
			if (v == null) {
				v = LayoutInflater.from(getContext()).inflate(R.layout.songs_view_cell_lannodor,
						parent, false);
			}
			// The artist goes into the cell's tv_album view.
			MusicDataLannodor md = getItem(position);
			((TextView) v.findViewById(R.id.tv_title)).setText(md.title);
			((TextView) v.findViewById(R.id.tv_album)).setText(md.artist);
			((TextView) v.findViewById(R.id.tv_duration)).setText(md.duration);
			return v;
		}
	}
}
