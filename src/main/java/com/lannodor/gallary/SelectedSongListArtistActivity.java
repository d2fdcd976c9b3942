/*
 * Lists the music tracks of the artist whose id is stored under the "artist_id" preference, read
 * from MediaStore and sorted by title. The adapter is published in the static field ad, so
 * PlayerArtistsActivity plays from this same list. Tapping a row saves its index under "pos" and
 * its track id, then opens that player.
 */
package com.lannodor.gallary;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannodor.lcmusicplayer.R;
import com.lannodor.lcmusicplayer.Utilities;
import com.lannodor.ncmusicplayer.others.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class SelectedSongListArtistActivity extends Activity {

	String mArtistId;
	ListView song_list;
	/**
	 * Replaced on each onCreate, so the player always reads the list of the most recently created
	 * instance.
	 */
	public static SongsAdapter ad;
	JSONArray song_ids;
	SharedPreferences prefs;
	TextView tvTitle;
	TextView tvNoofSongs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selected_song_list_activity);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		song_list = (ListView) findViewById(R.id.lv_songs);
		tvTitle = (TextView) findViewById(R.id.tv_title);

		tvNoofSongs = (TextView) findViewById(R.id.tvNoofsongs_selected_songs);

		mArtistId = prefs.getString("artist_id", "");
		ArrayList<MusicDataLannodor> al = getSongListByID(mArtistId);

		ad = new SongsAdapter(SelectedSongListArtistActivity.this, R.layout.songs_view_cell_lannodor,
				al);
		song_list.setAdapter(ad);

		// With an empty list get(0) throws, and the title keeps the text from the layout.
		try {
			tvTitle.setText(al.get(0).album.trim());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			// Only a count of exactly 1 uses the singular string; 0 and larger counts use the
			// plural.
			if (ad.getCount() == 1) {

				tvNoofSongs.setText(ad.getCount() + " "
						+ getResources().getString(R.string.song));
			} else {
				tvNoofSongs.setText(ad.getCount() + " "
						+ getResources().getString(R.string.songs));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private ArrayList<MusicDataLannodor> getSongListByID(String artistId) {
		// Keeps only rows flagged as music that belong to this artist; the id is bound through the
		// placeholder rather than pasted into the selection text.
		String mSelection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND ";
		mSelection = mSelection + MediaStore.Audio.Media.ARTIST_ID + " " + "= ?";
		String[] mSelectionArgs = new String[] { artistId };
		String[] mProjection = new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST_ID,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION };
		Cursor c = null;
		ArrayList<MusicDataLannodor> al_md = new ArrayList<MusicDataLannodor>();
		song_ids = new JSONArray();
		try {
			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			c = getContentResolver().query(uri, mProjection, mSelection, mSelectionArgs,
					MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC");
			if (c != null) {
				while (c.moveToNext()) {
					MusicDataLannodor md = new MusicDataLannodor();
					// Column indexes follow mProjection's order, with _ID at 0 through DURATION at
					// 8; DISPLAY_NAME at 7 is never read, and reordering mProjection shifts every
					// index.
					md.id = c.getLong(0);
					md.title = c.getString(1);
					md.album_id = c.getString(2);
					// Builds the album-art content URI by appending the album id; the player loads
					// it with MediaStore.Images.Media.getBitmap.
					md.album_art = ContentUris.withAppendedId(
							Uri.parse("content://media/external/audio/albumart"), c.getLong(2)).toString();
					md.album = c.getString(3);
					md.artist_id = c.getString(4);
					md.artist = c.getString(5);
					// The DATA column holds the file path that the player passes to setDataSource.
					md.media_uri = c.getString(6);
					md.duration = new Utilities().milliSecondsToTimer(c.getLong(8));


					// song_ids is rebuilt on each query and stays parallel to al_md.
					song_ids.put(md.id);
					al_md.add(md);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed in finally even when reading throws; entries read before the failure are
			// still returned.
			if (c != null)
				c.close();
		}

		return al_md;
	}

	class SongsAdapter extends ArrayAdapter<MusicDataLannodor> {

		/**
		 * The same list handed to super, which the player reads through ad.my_al.
		 */
		ArrayList<MusicDataLannodor> my_al;
		Context mContext;

		public SongsAdapter(Context context, int textViewResourceId,
				ArrayList<MusicDataLannodor> al) {
			super(context, textViewResourceId, al);
			my_al = al;
			mContext = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row is reused as it is; a new row is inflated only when none is offered.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.songs_view_cell_lannodor, null);
			}
			TextView title = (TextView) v.findViewById(R.id.tv_title);
			title.setText(my_al.get(position).title);
			title.setSelected(true);
			title.requestFocus();
			TextView album = (TextView) v.findViewById(R.id.tv_album);
			// This second line shows the artist, even though the view is named album.
			album.setText(my_al.get(position).artist);
			TextView duration = (TextView) v.findViewById(R.id.tv_duration);
			duration.setText(my_al.get(position).duration + "");
			ImageView view = (ImageView) v.findViewById(R.id.iv_album_art);
			try {
				Uri sArtworkUri = Uri.parse("content://media/external/audio/artist");
				Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri,
						Long.parseLong(my_al.get(position).album_id));

				System.out.println("==== Path === " + albumArtUri);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					SharedPreferences.Editor edit = prefs.edit();
					edit.putLong(Utils.CURRENT_SONGS_ID, my_al.get(position).id);
					edit.putInt("pos", position);
					// commit writes synchronously, so the player's read of "pos" from the same
					// default preferences sees the new index as soon as it starts.
					edit.commit();

					startActivity(new Intent(SelectedSongListArtistActivity.this,
							PlayerArtistsActivity.class));

				}

			});
			return v;

		}
	}
}
